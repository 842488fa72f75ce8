/*
 * Counts rating prompts across editor starts under Robolectric. The @Before method makes three
 * starts: the first from Device.start and two more from comeBack. Each test then answers the
 * prompt and adds more starts. comeBack takes the activity through pause, stop, restart and
 * resume, then drains the main looper, so work posted during the return runs before prompts()
 * counts. The tests assert totals, because the count includes prompts already dismissed.
 */
package com.evrevia.skinmaker3dminecraft.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    private ActivityController<MainActivity> controller;

    private int prompts() {
        int count = 0;
        // getShownDialogs also keeps dismissed dialogs, and only alert dialogs with this exact
        // title count, so the result is a running total of prompts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && "Rate Skin Maker 3D!".equals(shadowOf((AlertDialog) dialog).getTitle())) {
                count++;
            }
        }
        return count;
    }

    /** The user leaves the editor and comes back: one more start. */
    private void comeBack(int times) {
        for (int i = 0; i < times; i++) {
            controller.pause().stop().restart().resume();
            shadowOf(getMainLooper()).idle();
        }
    }

    private void answer(int button) {
        assertFalse(Device.press(button).isShowing());
    }

    @Before
    public void startThreeTimes() {
        controller = Device.start();
        comeBack(1);
        assertEquals(0, prompts());
        // This return is the third start, which every test below expects to have shown the first
        // prompt.
        comeBack(1);
    }

    @Test
    public void everyThirdStartAsksForARating() {
        assertEquals(1, prompts());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noThanksStopsItForGood() {
        answer(AlertDialog.BUTTON_NEGATIVE);
        // Starts four to nine pass without a new prompt.
        comeBack(6);
        assertEquals(1, prompts());
    }

    @Test
    public void laterBringsItBackAtTheNextThirdStart() {
        answer(AlertDialog.BUTTON_NEUTRAL);
        comeBack(2);
        assertEquals(1, prompts());
        comeBack(1);
        assertEquals(2, prompts());
    }

    @Test
    public void rateOpensTheStorePageAndStopsIt() {
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://details?id=com.evrevia.skinmaker3dminecraft.android"),
                shadowOf(controller.get()).getNextStartedActivity().getData());
        comeBack(3);
        assertEquals(1, prompts());
    }
}
