/*
 * Covers how a skin enters and leaves the editor: default characters, gallery import, loading by
 * name or at random from the test's SkinServer, and export to the game folder, to the gallery, by
 * a share intent and to an external launcher. It also covers the autosave across pause and
 * restart. Each test installs SkinServer, creates the downloads folder and starts on the coded
 * skin. It then checks tiles, the export, written files, started intents, dialogs and toasts.
 */
package com.evrevia.skinmaker3dminecraft.android;

import static android.os.Looper.getMainLooper;
import static com.evrevia.skinmaker3dminecraft.android.Skins.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrevia.skinmaker3dminecraft.android.util.SkinStorage;
import com.evrevia.skinmaker3dminecraft.skin.PaintableModelInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadExportTest {
    /**
     * What rows 0, 1 and 2 of the default character list must show on every tile and at export
     * pixel 8, 8.
     */
    private static final int STEVE = 0xFF3366CC;
    private static final int ALEX = 0xFF33AA55;
    private static final int BLANK = 0xFFFFFFFF;
    private static final int GREEN = 0xFF22BB22;
    private static final String CANT_SAVE = "Can't save the skin. Please check your storage.";
    private ActivityController<MainActivity> controller;
    private MainActivity editor;
    private File downloads;

    @Before
    public void startOnTheCodedSkin() {
        SkinServer.install(RuntimeEnvironment.getApplication());
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Exports write into this folder, so it must exist first.
        downloads.mkdirs();
        SkinStorage.saveBitmap("autosave.png", Skins.coded());
        controller = Device.start();
        editor = controller.get();
    }

    private void click(int id) {
        Device.click(editor, id);
    }

    private AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String message() {
        // Works only when the latest dialog is an AlertDialog showing a message.
        return ((TextView) latest().findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits for Picasso's background load and its delivery on the main thread. */
    private void awaitLoad() throws InterruptedException {
        // Runs up to 40 rounds, each a 50 ms real sleep for the loading thread plus 250 ms of
        // looper time. That is about 2 s of wall time before the assertion fails.
        for (int i = 0; i < 40 && editor.progressDialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertFalse(editor.progressDialog.isShowing());
    }

    /**
     * Every tile and the export pixel at 8, 8 must carry the color, so a load that reached only
     * the model or only the bitmap fails.
     */
    private void assertModelShows(int color) {
        for (PaintableModelInstance tile : Skins.tiles(editor)) {
            assertEquals(color, tile.readPixel());
        }
        assertEquals(color, Skins.exported(editor).getPixel(8, 8));
    }

    private void paintHeadFront() {
        click(R.id.button_pencil);
        // One pencil touch at skin pixel 10, 10, so the export differs from the loaded skin.
        Device.stroke(editor, screen(editor, 10, 10));
    }

    /**
     * The file must decode to 64x32 and match the expected bitmap pixel for pixel.
     */
    private static void assertHoldsTheSkin(Bitmap expected, File png) {
        Bitmap written = BitmapFactory.decodeFile(png.getAbsolutePath());
        assertEquals(64, written.getWidth());
        assertEquals(32, written.getHeight());
        assertTrue(written.sameAs(expected));
    }

    private Uri png(String name, Bitmap bitmap) throws IOException {
        // Written to the cache dir and returned as a file URI, the form a gallery pick's result
        // takes.
        File file = new File(editor.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void defaultCharactersLoadTheirSkins() {
        int[] colors = {STEVE, ALEX, BLANK};
        for (int row = 0; row < 3; row++) {
            // Each pass opens New, takes row 0 for the default list, and then takes that
            // character's row.
            click(R.id.button_new);
            Device.choose(0);
            Device.choose(row);
            assertModelShows(colors[row]);
        }
    }

    @Test
    public void galleryImportsA64x32ImageAndRefusesOtherSizes() throws IOException {
        click(R.id.button_new);
        Device.choose(1);
        // The gallery option starts a chooser for a result with request code 77, and the replies
        // below answer that request.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(77, request.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());

        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(png("alex.png", Skins.filled(64, 32, ALEX))));
        assertModelShows(ALEX);

        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(png("big.png", Skins.filled(64, 64, GREEN))));
        // The refusal dialog appears only once the looper runs, and the ALEX skin loaded earlier
        // stays.
        shadowOf(getMainLooper()).idle();
        assertEquals("We only support skin size 64x32 pixels!", message());
        assertModelShows(ALEX);
    }

    @Test
    public void stealOnlineLoadsTheNamedSkinOrSaysItIsNotFound() throws InterruptedException {
        SkinServer.serve("BlockBuilder", Skins.filled(64, 32, GREEN));
        String[] names = {"BlockBuilder", "Nobody", ""};
        for (String name : names) {
            click(R.id.button_new);
            Device.choose(2);
            // Names are padded with spaces, which the load must trim. The empty name also gives
            // the not-found dialog, which is closed before the next pass.
            nameField().setText(" " + name + " ");
            Device.press(AlertDialog.BUTTON_POSITIVE);
            awaitLoad();
            if (name.equals("BlockBuilder")) {
                assertModelShows(GREEN);
            } else {
                assertTrue(message().startsWith("Can't find the given name."));
                Device.press(AlertDialog.BUTTON_POSITIVE);
            }
        }

        click(R.id.button_new);
        Device.choose(2);
        AlertDialog ask = latest();
        // Cancel closes the name dialog and keeps the skin that was loaded last.
        Device.press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ask.isShowing());
        assertModelShows(GREEN);
    }

    private EditText nameField() {
        // The name field is the first child of the dialog's custom view area.
        return (EditText) ((ViewGroup) latest().findViewById(android.R.id.custom)).getChildAt(0);
    }

    @Test
    public void randomOnlineLoadsANameFromTheListOrSaysTheServerIsFull() throws InterruptedException {
        // Every name the editor may pick is served, so whichever it picks shows green.
        for (String name : editor.skinNames) {
            SkinServer.serve(name, Skins.filled(64, 32, GREEN));
        }
        click(R.id.button_new);
        Device.choose(3);
        awaitLoad();
        assertModelShows(GREEN);

        // After reinstalling, the random pick gets no skin and the editor reports a full server.
        SkinServer.install(editor);
        click(R.id.button_new);
        Device.choose(3);
        awaitLoad();
        assertEquals("The server is full. Please try again later.", message());
    }

    @Test
    public void exportToTheGameWritesCustomPng() {
        paintHeadFront();
        Bitmap painted = Skins.exported(editor);
        // A gallery save first, so the game export's toast is not the first one.
        click(R.id.button_save);
        Device.choose(1);
        click(R.id.button_save);
        Device.choose(0);
        Device.press(AlertDialog.BUTTON_POSITIVE);
        // Option 0, once confirmed, writes custom.png in the game folder under external storage.
        assertHoldsTheSkin(painted, new File(Environment.getExternalStorageDirectory(),
                "games/com.mojang/minecraftpe/custom.png"));
        assertEquals("Skin is exported. Please go to MCPE", ShadowToast.getTextOfLatestToast());

        // A write that fails says so, and the toast claims no export.
        File custom = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/custom.png");
        custom.delete();
        // A directory in the file's place makes the write fail.
        custom.mkdir();
        // Clearing toasts lets the null check show that the failed export raised none.
        ShadowToast.reset();
        click(R.id.button_save);
        Device.choose(0);
        Device.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(CANT_SAVE, message());
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void exportToTheGalleryWritesADownloadAndAnnouncesIt() {
        paintHeadFront();
        click(R.id.button_save);
        Device.choose(1);
        // The gallery name is Skin_Output followed by digits; exactly one such file must exist.
        File[] saved = downloads.listFiles((dir, name) -> name.matches("Skin_Output\\d+\\.png"));
        assertEquals(1, saved.length);
        assertHoldsTheSkin(Skins.exported(editor), saved[0]);
        // The first broadcast asks the media scanner to index the written file.
        Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertEquals("Skin is saved to your gallery. Location is Download/" + saved[0].getName(),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportByEmailSharesTheWrittenSkin() {
        paintHeadFront();
        click(R.id.button_save);
        Device.choose(2);
        // The share option writes this fixed name in downloads and wraps an ACTION_SEND in a
        // chooser. The stream URI is built from the path with a file scheme.
        File shared = new File(downloads, "skin_maker_3d.png");
        assertHoldsTheSkin(Skins.exported(editor), shared);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("file://" + shared.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void exportToBlockLauncherHandsItPlayerPngOrOffersTheInstall() {
        paintHeadFront();
        click(R.id.button_save);
        Device.choose(3);
        Device.press(AlertDialog.BUTTON_POSITIVE);
        // Option 3, once confirmed, writes Player.png to downloads and starts the launcher's
        // import activity on it by class name.
        File player = new File(downloads, "Player.png");
        assertHoldsTheSkin(Skins.exported(editor), player);
        Intent launcher = shadowOf(editor).getNextStartedActivity();
        assertEquals("net.zhuoweizhang.mcpelauncher.api.ImportSkinActivity", launcher.getComponent().getClassName());
        assertEquals(Uri.fromFile(player), launcher.getData());

        // Where the launcher is absent, the install dialog opens its store page.
        shadowOf(editor.getApplication()).checkActivities(true);
        // With activity checks on, starting an intent that no installed app handles throws, so
        // this export finds the launcher absent.
        click(R.id.button_save);
        Device.choose(3);
        Device.press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(message().startsWith("Can't find Blocklauncher"));
        // Turned off again so the store intent from the install dialog can start.
        shadowOf(editor.getApplication()).checkActivities(false);
        Device.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://details?id=net.zhuoweizhang.mcpelauncher"),
                shadowOf(editor).getNextStartedActivity().getData());
    }

    @Test
    public void autosaveKeepsWhatIsPaintedAcrossLeavingAndComingBack() {
        paintHeadFront();
        controller.pause();
        // Pausing alone writes the autosave, which already holds the painted pixel.
        Bitmap autosave = BitmapFactory.decodeFile(SkinStorage.getPath("autosave.png"));
        assertEquals(editor.characterModel.getSelectedColor(), autosave.getPixel(10, 10));

        controller.resume();
        Device.frame(editor);
        Device.stroke(editor, screen(editor, 12, 12));
        // Pressing save alone, with no target chosen, rewrites the autosave with both strokes.
        click(R.id.button_save);
        autosave = BitmapFactory.decodeFile(SkinStorage.getPath("autosave.png"));
        assertEquals(editor.characterModel.getSelectedColor(), autosave.getPixel(10, 10));
        assertEquals(editor.characterModel.getSelectedColor(), autosave.getPixel(12, 12));

        // A fresh launch must show exactly what the autosave holds.
        MainActivity again = Device.start().get();
        assertTrue(Skins.exported(again).sameAs(autosave));
        // The hat, which the editor doesn't show, is kept as it was loaded.
        for (int x = 32; x < 64; x += 7) {
            // Samples x = 32, 39, 46, 53 and 60 on row 11.
            assertEquals(Skins.code(x, 11), autosave.getPixel(x, 11));
        }
    }

    @Test
    public void anUnreadableAutosaveGivesTheDefaultCharacter() throws IOException {
        // Pausing first lets the activity's own autosave happen before the file is overwritten
        // with bytes no image decoder reads.
        controller.pause();
        try (FileOutputStream out = new FileOutputStream(SkinStorage.getPath("autosave.png"))) {
            out.write("not a picture".getBytes());
        }
        ActivityController<MainActivity> next = Device.start();
        editor = next.get();
        // The restart falls back to STEVE, and its next pause writes that character back as the
        // autosave.
        assertModelShows(STEVE);
        next.pause();
        assertTrue(BitmapFactory.decodeFile(SkinStorage.getPath("autosave.png")).sameAs(Skins.exported(editor)));
    }
}
