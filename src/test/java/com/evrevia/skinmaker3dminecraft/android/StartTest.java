/*
 * Checks the app's start under Robolectric. The splash shows a progress dialog until the ad load
 * reports, then a first touch starts MainActivity and finishes the splash. The editor opens with a
 * one-colour default character, the rotate tool on and the picker colour set. Private view and
 * model state is read by reflection, so renaming those fields breaks these checks.
 */
package com.evrevia.skinmaker3dminecraft.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.evrevia.skinmaker3dminecraft.skin.PaintableModelInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashWaitsForTheAdThenOpensTheEditorOnFirstTouch() {
        WelcomeActivity welcome = Device.splash().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The ad stand-in's "no ad" has come during the start: the dialog was shown, then closed.
        assertTrue(dialog instanceof ProgressDialog);
        assertTrue(ShadowDialog.getShownDialogs().contains(dialog));
        assertFalse(dialog.isShowing());

        // A single down event at (10, 10) is enough; no up event is sent.
        welcome.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void editorShowsTheDefaultCharacterWithRotateAndTheStartColour() {
        MainActivity editor = Device.start().get();
        int skin = editor.skinDocument.toBitmap().getPixel(8, 8);
        // Only the RGB part is compared, leaving alpha out.
        assertEquals(0x3366CC, skin & 0xFFFFFF);
        ViewGroup characterView = editor.findViewById(R.id.character_view);
        assertEquals(1, characterView.getChildCount());
        assertTrue(characterView.getHeight() > 0);
        assertEquals(36, ((List<?>) ReflectionHelpers.getField(editor.characterModel, "allGroups")).size());
        // Every tile reads the same colour as skin pixel (8, 8), so the whole default character is
        // one colour.
        for (PaintableModelInstance tile : Skins.tiles(editor)) {
            assertEquals(skin, tile.readPixel());
        }
        assertTrue((Boolean) ReflectionHelpers.getField(editor.findViewById(R.id.button_rotate), "highlighted"));
        assertFalse((Boolean) ReflectionHelpers.getField(editor.findViewById(R.id.button_pencil), "highlighted"));
        // The picker starts on a colour other than the character's 0x3366CC.
        assertEquals(Color.parseColor("#CE5058"),
                (int) ReflectionHelpers.getField(editor.findViewById(R.id.button_color_picker), "color"));
    }
}
