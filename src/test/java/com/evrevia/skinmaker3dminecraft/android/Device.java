/*
 * Opens the app as a user would and drives the libGDX surface by hand. Every helper that taps,
 * presses or touches then idles the main looper or draws a frame. That way, whatever the input
 * posted or queued has run before a test checks anything.
 */
package com.evrevia.skinmaker3dminecraft.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Test stand-in for the device's surface: starts the app from its launcher intent and fires the
 * renderer callbacks that a real surface would, on a 480x800 screen.
 */
final class Device {
    /**
     * Every call on this GL10 returns null except glGetString, which reports an ES 2.0 version. A
     * method with a primitive result would throw when called, since a proxy can't return null for
     * it.
     */
    static final GL10 GL = (GL10) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    private Device() {
    }

    static ActivityController<WelcomeActivity> splash() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.evrevia.skinmaker3dminecraft.android", WelcomeActivity.class.getName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
    }

    /** The user's way in: the launcher, the splash's "no ad", a first touch, then the editor. */
    static ActivityController<MainActivity> start() {
        WelcomeActivity welcome = splash().get();
        // Runs whatever the splash posted during setup before the touch is sent.
        shadowOf(getMainLooper()).idle();
        // A single down event at 10, 10 is enough for the splash to start the editor; no up event
        // follows.
        welcome.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Robolectric only records the started intent, so the editor is built from it here. The
        // assertion makes a wrong target fail at once.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> editor = Robolectric.buildActivity(MainActivity.class, next).setup();
        surface(editor.get());
        return editor;
    }

    static void surface(MainActivity activity) {
        AndroidGraphics graphics = (AndroidGraphics) activity.getGraphics();
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, 480, 800);
        frame(activity);
    }

    /** The user's tap on a view; the main thread then runs what it posted. */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The user's tap on a row of the dialog on top; returns the dialog that is then on top. */
    static Dialog choose(int row) {
        // The top dialog must be an AlertDialog with a list. The row's handler may open another
        // dialog, which is why the latest dialog is read again after idling.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(row);
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The user's tap on a button of the dialog on top; returns that dialog. */
    static AlertDialog press(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    static void frame(MainActivity activity) {
        ((AndroidGraphics) activity.getGraphics()).onDrawFrame(GL);
    }

    static void touch(MainActivity activity, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        ((AndroidGraphics) activity.getGraphics()).getView().dispatchTouchEvent(event);
        // libGDX queues touch events and handles them during a frame, so a touch has no effect
        // until this frame runs.
        frame(activity);
    }

    /** A touch, a drag through the given points, and the lift at the last one. */
    static void stroke(MainActivity activity, float[]... points) {
        // The first point gets both the down and a move. For example, stroke(a) sends down a, move
        // a, up a, and stroke(a, b) sends down a, move a, move b, up b. An empty array throws.
        touch(activity, MotionEvent.ACTION_DOWN, points[0][0], points[0][1]);
        for (float[] point : points) {
            touch(activity, MotionEvent.ACTION_MOVE, point[0], point[1]);
        }
        float[] last = points[points.length - 1];
        touch(activity, MotionEvent.ACTION_UP, last[0], last[1]);
    }
}
