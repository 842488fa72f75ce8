/*
 * Hosts the 3D skin editor. A libGDX view of SkinMakerApp holds the editable board, and a
 * SkinTexture document holds the skin as a bitmap that is exported, shared and autosaved. Each
 * load path builds or reloads the document from a bitmap and copies its model into the board. Each
 * save path first copies the board back into the document. Toolbar and dialog listeners call back
 * into the package-private methods here, and each dialog's row index follows the order of its
 * label array. onCreate binds the views that onStart and onResume use, and onResume restores the
 * autosave unless a gallery import has just happened.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evrevia.skinmaker3dminecraft.SkinMakerApp;
import com.evrevia.skinmaker3dminecraft.android.skin.SkinTexture;
import com.evrevia.skinmaker3dminecraft.android.skin.error.SkinException;
import com.evrevia.skinmaker3dminecraft.android.util.DialogUtils;
import com.evrevia.skinmaker3dminecraft.android.util.RatingManager;
import com.evrevia.skinmaker3dminecraft.android.util.SkinStorage;
import com.evrevia.skinmaker3dminecraft.android.view.ColorButton;
import com.evrevia.skinmaker3dminecraft.android.view.ColorPaletteDialog;
import com.evrevia.skinmaker3dminecraft.android.view.HighlightButton;
import com.evrevia.skinmaker3dminecraft.android.view.IconArrayAdapter;
import com.evrevia.skinmaker3dminecraft.skin.SkinLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Scanner;

/**
 * Implements Observer so the palette can report color changes; onCreate registers it.
 */
public class MainActivity extends AndroidApplication implements Observer {
    SkinMakerApp characterModel;
    ColorPaletteDialog paletteDialog;
    /**
     * Document for the current character. It is null until the first load in restoreAutosave or a
     * dialog loader, and onPause, prepareExport and the export methods all read it.
     */
    SkinTexture skinDocument;
    /**
     * Set true only after a gallery import succeeds. onResume then skips restoring the autosave,
     * and nothing in this class sets it back to false.
     */
    private boolean hasImportedSkin;
    /**
     * SkinLoadTarget reads this to choose its failure message. This class only declares it, so
     * here it keeps the int default 0.
     */
    int loadErrorCode;
    /**
     * Shown by loadOnlineSkin and dismissed by SkinLoadTarget, whether the load succeeds or fails.
     */
    ProgressDialog progressDialog;
    /**
     * One entry per line of the raw skins resource, filled by loadSkinNames.
     */
    List<String> skinNames;
    /**
     * Kept in a field because Picasso holds a Target only weakly; a target that nothing else
     * references could be collected before its load finishes.
     */
    private Target skinTarget = new SkinLoadTarget(this);
    /**
     * Fixed name, so each share overwrites the previous shared file in Downloads.
     */
    private static String exportFileName = "skin_maker_3d.png";
    static final String SAVE_FAILED = "Can't save the skin. Please check your storage.";
    private LinearLayout characterContainer;
    private ImageButton newButton;
    private ImageButton viewerButton;
    private ImageButton saveButton;
    private ColorButton colorButton;
    private ImageButton zoomInButton;
    private ImageButton zoomOutButton;
    private ImageButton undoButton;

    private HighlightButton pencilButton;
    private HighlightButton dropperButton;
    private HighlightButton moveButton;
    private HighlightButton rotateButton;
    /**
     * Holds every selectable tool button, so a tool select can clear all highlights before
     * lighting one.
     */
    private HighlightButton[] toolButtons;
    /**
     * Created on the first gallery save and then reused, so each later save replaces the text of
     * this same toast.
     */
    Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onStart and onResume run after this method, so the views bound here must already exist
        // when they select a tool, set the color and restore the skin.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        characterContainer = (LinearLayout) findViewById(R.id.character_view);
        characterModel = new SkinMakerApp();

        // initializeForView starts libGDX with the app and returns its view, which goes inside the
        // character container.
        characterContainer.addView(initializeForView(characterModel, config));
        // Palette color changes then reach update, which refreshes the color button.
        characterModel.getPalette().addObserver(this);
        // Initialize ads
        loadBannerAd();
        // Initialize buttons
        bindToolButtons();
        // Load skin names
        loadSkinNames();

    }

    private void loadBannerAd() {
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void bindToolButtons() {
        paletteDialog = new ColorPaletteDialog(this);
        paletteDialog.setItemClickListener(new ColorItemClickListener(this));
        // Bind buttons
        newButton = (ImageButton) findViewById(R.id.button_new);
        newButton.setOnClickListener(new NewButtonListener(this));

        zoomInButton = (ImageButton) findViewById(R.id.button_zoom_in);
        zoomInButton.setOnClickListener(new ZoomInButtonListener(this));
        zoomOutButton = (ImageButton) findViewById(R.id.button_zoom_out);
        zoomOutButton.setOnClickListener(new ZoomOutButtonListener(this));

        viewerButton = (ImageButton) findViewById(R.id.button_viewer);
        viewerButton.setOnClickListener(new ViewerButtonListener(this));
        saveButton = (ImageButton) findViewById(R.id.button_save);
        saveButton.setOnClickListener(new SaveButtonListener(this));

        undoButton = (ImageButton) findViewById(R.id.button_undo);
        undoButton.setOnClickListener(new UndoButtonListener(this));

        colorButton = (ColorButton) findViewById(R.id.button_color_picker);
        colorButton.setOnClickListener(new ColorButtonListener(this));

        pencilButton = (HighlightButton) findViewById(R.id.button_pencil);
        pencilButton.setOnClickListener(new PencilButtonListener(this));
        dropperButton = (HighlightButton) findViewById(R.id.button_dropper);
        dropperButton.setOnClickListener(new DropperButtonListener(this));
        moveButton = (HighlightButton) findViewById(R.id.button_move);
        moveButton.setOnClickListener(new MoveButtonListener(this));
        // The move button is hidden but stays in toolButtons, so the clearing loops still reset
        // its highlight.
        moveButton.setVisibility(View.GONE);
        rotateButton = (HighlightButton) findViewById(R.id.button_rotate);
        rotateButton.setOnClickListener(new RotateButtonListener(this));
        // Store buttons
        toolButtons = new HighlightButton[]{pencilButton, dropperButton,
                moveButton, rotateButton};
    }

    /**
     * Reads the raw text resource line by line into a new list, replacing any earlier one; an
     * empty resource gives an empty list.
     */
    private void loadSkinNames() {
        // Load skin names from text file
        Scanner scanner = new Scanner(getResources().openRawResource(
                R.raw.skins));
        // Clear old content
        skinNames = new ArrayList<String>();
        try {
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                skinNames.add(line);
            }
        } finally {
            // Closing the scanner also closes the resource stream it wraps, and the finally block
            // does this even when a read throws.
            scanner.close();
        }
    }

    /**
     * Copies the latest board state into the document and autosaves it before offering export, so
     * every export option writes the current edits.
     */
    final void prepareExport() {
        SkinLayout model = characterModel.getBoardState();
        skinDocument.setModel(model);
        skinDocument.autosave();
        showExportDialog();
    }

    // Export dialog
    private void showExportDialog() {
        // The row order here sets the which index that ExportDialogListener receives.
        String[] labels = {
                "MCPE 0.11.1 or later",
                "Gallery",
                "Email",
                "Old BlockLauncher"
        };
        // Icons are matched to labels by index, so both arrays must keep the same length and
        // order.
        Integer[] labelImages = {
                R.drawable.mcpe,
                R.drawable.gallery,
                R.drawable.email,
                R.drawable.blocklauncher
        };

        // The option dialog
        IconArrayAdapter adapter = new IconArrayAdapter(this, labels,
                labelImages);

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setAdapter(adapter, new ExportDialogListener(this));
        builderSingle.setTitle("Export character");
        builderSingle.setIcon(R.drawable.save);
        builderSingle.show();
    }

    // Export to Minecraft PE
    final void showMcpeInstructions() {
        // Proceed hands control to ExportSkinListener; this method writes nothing itself.
        AlertDialog dialog = DialogUtils
                .createChoiceDialog(
                        this,
                        "ONLY MCPE 0.11.1 OR LATER!!\n\n1. Click proceed.\n2. Restart MCPE\n3. Go to Options > Skins\n4. Select customer skin ",
                        "Proceed", new ExportSkinListener(this));
        dialog.show();
    }

    // Export to Gallery
    final void saveToGallery() {
        // The bitmap is rendered from the document, so it shows recent edits only because
        // prepareExport copied the board in first.
        Bitmap skinBitmap = skinDocument.toBitmap();
        File downloadFile = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Millisecond time keeps file names distinct. A time of 123456 gives
        // Skin_Output123456.png, and a save one millisecond later gets a different file.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String fileName = "Skin_Output" + timestamp + ".png";
        File file = new File(downloadFile, fileName);
        // Save to file
        FileOutputStream fileOutputStream = null;
        // A failed write is logged and told; the scan broadcast and the toast below don't run.
        try {
            fileOutputStream = new FileOutputStream(file);
            // compress answers false, without throwing, when the stream's writes fail.
            if (!skinBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                throw new IOException("Can't write " + file);
            }

        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.createMessageDialog(this, SAVE_FAILED).show();
            return;
        } finally {
            // The stream is closed on both success and failure. An error from close is only logged
            // and does not stop the success path.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Tell the media scanner about the new file so that it is
        // immediately available to the user.
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
        if (toast == null) {
            toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
        }
        // The toast names the file under Download, the same directory written above.
        toast.setText("Skin is saved to your gallery. Location is Download/"
                + fileName);
        toast.show();
    }

    // Export to Email
    final void shareSkin() {
        // Only an IOException from writing the file is caught, and it is shown as SAVE_FAILED. The
        // share chooser opens only after the file has been written.
        try {
            String filePath = writeShareFile();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/image");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Minecraft Skin");
            String shareBody = "Sent from Skin Editor for Minecraft for Android.\n\nGet the app free here: https://play.google.com/store/apps/details?id=com.example.skineditorminecraft";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    Uri.parse("file://" + filePath));
            startActivity(Intent
                    .createChooser(shareIntent, "Sending a skin"));
        } catch (IOException e) {
            e.printStackTrace();
            DialogUtils.createMessageDialog(this, SAVE_FAILED).show();
        }

    }

    /**
     * Writes the document as a PNG named exportFileName in Downloads and returns its absolute
     * path. An error while opening or writing reaches shareSkin as an IOException.
     */
    private String writeShareFile() throws IOException {
        File downloadFile = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(downloadFile, exportFileName);
        OutputStream fileOutputStream = new FileOutputStream(file);
        skinDocument.toBitmap().compress(Bitmap.CompressFormat.PNG, 100,
                fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();
        return file.getAbsolutePath();
    }

    // Export to Old Block Launcher
    final void showBlockLauncherNotice() {
        // Proceed is handled by ApplySkinListener; this method writes nothing itself.
        AlertDialog dialog = DialogUtils
                .createChoiceDialog(
                        this,
                        "After skin is imported to BlockLauncher, please make sure that 'Download skins based on PC username' in BlockLauncher's setting is turned off.\n\n"
                                + "The skin will be stored in Download folder, you can delete the file if you want to remove it.",
                        "Proceed", new ApplySkinListener(this));
        dialog.show();
    }

    /**
     * Writes the skin to Player.png in Downloads, replacing any earlier file, then asks the
     * external app to import it. A write failure throws IOException to the caller before any
     * intent is sent.
     */
    final void importToBlockLauncher() throws IOException {
        File downloadFile = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(downloadFile, "Player.png");
        OutputStream fileOutputStream = new FileOutputStream(file);
        skinDocument.toBitmap().compress(Bitmap.CompressFormat.PNG, 100,
                fileOutputStream);
        fileOutputStream.flush();
        fileOutputStream.close();

        // Send to Block Launcher
        try {
            Intent skinIntent = new Intent();
            skinIntent.setData(Uri.fromFile(file));
            skinIntent
                    .setComponent(new ComponentName(
                            "net.zhuoweizhang.mcpelauncher",
                            "net.zhuoweizhang.mcpelauncher.api.ImportSkinActivity"));
            // startActivity throws ActivityNotFoundException when no installed app provides that
            // component, and the catch turns any such failure into an install prompt.
            startActivity(skinIntent);
        } catch (Exception e) {
            // Can't find BlockLauncher on this device, ask to install
            AlertDialog dialog = DialogUtils
                    .createChoiceDialog(
                            this,
                            "Can't find Blocklauncher on the device. Please install Blocklauncher to use this function.",
                            "Install", new InstallBlockLauncherListener(this));
            dialog.show();
        }
    }

    // Color source dialog
    final void showColorSourceDialog() {
        // Row 0 is the palette and row 1 the wheel; ColorMenuListener receives that index.
        String[] labels = {
                "Color Palette",
                "Color Wheel"
        };
        Integer[] labelImages = {
                R.drawable.palette,
                R.drawable.wheel
        };
        // The option dialog
        IconArrayAdapter adapter = new IconArrayAdapter(this, labels,
                labelImages);

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setAdapter(adapter, new ColorMenuListener(this));
        builderSingle.setTitle("Select color");

        builderSingle.show();
    }

    /**
     * The button shows the color read back from the model, not the argument, so it always matches
     * what the model holds.
     */
    void setDrawColor(int color) {
        characterModel.setSelectedColor(color);
        colorButton.setCurrentColor(characterModel.getSelectedColor());
    }

    // Visibilities dialog
    final void showVisibilityDialog() {
        CharSequence[] partNames = {"Head", "Body", "Right Arm",
                "Left Arm", "Right Leg", "Left Leg"
        };
        // Entries must line up with partNames by index: layer one is Head, two is Body, three is
        // Right Arm, four is Left Arm, five is Right Leg and six is Left Leg.
        boolean[] checkedState = {
                characterModel.isLayerOneVisible(),
                characterModel.isLayerTwoVisible(),
                characterModel.isLayerThreeVisible(),
                characterModel.isLayerFourVisible(),
                characterModel.isLayerFiveVisible(),
                characterModel.isLayerSixVisible()
        };
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle("Adjust visibilities");
        // Each checkbox change goes to LayerToggleListener by index; OK goes to RedrawListener.
        builderSingle
                .setMultiChoiceItems(partNames, checkedState,
                        new LayerToggleListener(this)).setPositiveButton("OK",
                new RedrawListener(this));
        builderSingle.setIcon(R.drawable.viewer);
        builderSingle.show();
    }

    // Tool buttons
    final void zoomIn() {
        characterModel.zoomIn();
    }

    final void zoomOut() {
        characterModel.zoomOut();
    }

    /**
     * Clears every tool highlight first so exactly one stays lit, then sets mode 0. The other
     * tools use 1 for dropper, 2 for rotate and 3 for move.
     */
    final void selectPencilTool() {
        // Clear
        for (HighlightButton toolButton : toolButtons) {
            toolButton.setHighlight(false);
        }
        pencilButton.setHighlight(true);
        characterModel.setMode(0);
    }

    final void selectDropperTool() {
        // Clear
        for (HighlightButton toolButton : toolButtons) {
            toolButton.setHighlight(false);
        }
        dropperButton.setHighlight(true);
        characterModel.setMode(1);
    }

    final void selectMoveTool() {
        // Clear
        for (HighlightButton toolButton : toolButtons) {
            toolButton.setHighlight(false);
        }
        moveButton.setHighlight(true);
        characterModel.setMode(3);
    }

    /**
     * Rotate passes 2 although move comes before it in toolButtons; the number passed, not the
     * button order, picks the mode.
     */
    final void selectRotateTool() {
        // Clear
        for (HighlightButton toolButton : toolButtons) {
            toolButton.setHighlight(false);
        }
        rotateButton.setHighlight(true);
        characterModel.setMode(2);
    }

    final void undo() {
        characterModel.undo();
    }

    // New character dialog
    final void showNewCharacterDialog() {
        // SkinOptionListener receives the row index in this label order: 0 default, 1 gallery, 2
        // player name, 3 random.
        String[] labels = {
                "Default character",
                "Gallery",
                "Steal online",
                "Random online"
        };
        Integer[] labelImages = {
                R.drawable.default_skin,
                R.drawable.gallery_grey,
                R.drawable.search,
                R.drawable.dice
        };

        // The option dialog
        IconArrayAdapter adapter = new IconArrayAdapter(this, labels,
                labelImages);

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setAdapter(adapter, new SkinOptionListener(this));
        builderSingle.setIcon(R.drawable.new_canvas);
        builderSingle.setTitle("New character");
        builderSingle.show();
    }

    // Steal skin dialog
    final void showPlayerNameDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        // The field is passed to NameConfirmListener so that listener can read its text when Ok is
        // pressed.
        final EditText input = new EditText(this);
        alert.setView(input);
        alert.setPositiveButton("Ok", new NameConfirmListener(this, input));
        alert.setNegativeButton("Cancel", new DismissListener(this));

        alert.setIcon(R.drawable.search);
        alert.setTitle("Insert player name");
        alert.show();
    }

    void loadOnlineSkin(String playerName) {
        // The dialog is indeterminate and cancelable, and SkinLoadTarget dismisses it when Picasso
        // reports success or failure.
        progressDialog = ProgressDialog.show(this, "Please wait.",
                "Searching skin online", true, true);
        // The name is appended exactly as typed, so abc gives a URL ending in /abc.png and letter
        // case must match.
        String playerURL = "http://skins.minecraft.net/MinecraftSkins/"
                + playerName + ".png";
        // Picasso loads asynchronously and delivers the result to skinTarget.
        Picasso.with(this)
                .load(playerURL)
                .into(skinTarget);
    }

    // Open gallery
    final void pickImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 77 must match the check in onActivityResult, which ignores every other
        // code.
        startActivityForResult(Intent.createChooser(intent, "Select image"),
                77);
    }

    // Default character dialog
    final void showDefaultSkinDialog() {
        String[] labels = {
                "Steve character",
                "Alex character",
                "Blank character"
        };
        // Rows are Steve, Alex and Blank in this order, and ActionChoiceListener receives the
        // index.
        Integer[] labelImages = {
                R.drawable.char_front_gray,
                R.drawable.char2_front_gray,
                R.drawable.char3_front_gray
        };

        // The option dialog
        IconArrayAdapter adapter = new IconArrayAdapter(this, labels,
                labelImages);

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setAdapter(adapter, new ActionChoiceListener(this));
        builderSingle.setIcon(R.drawable.new_canvas);
        builderSingle.setTitle("Default skin");
        builderSingle.show();
    }

    // Activity life cycle
    @Override
    protected void onStart() {
        super.onStart();
        // Every start, including a return from the background, resets the tool to rotate and
        // resets the draw color. setDrawColor needs colorButton, which onCreate binds.
        selectRotateTool();
        setDrawColor(Color.parseColor("#CE5058"));
        // The counter rises by one on each start, and the rate dialog appears only when
        // RatingManager says so.
        RatingManager.incrementCounter(this);
        if (RatingManager.shouldShowRatePrompt(this)) {
            RatingManager.showRateDialog(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume. After a successful gallery import,
        // this check stops the autosave from replacing the imported skin.
        if (!hasImportedSkin) {
            restoreAutosave();
        }
    }

    @Override
    protected void onPause() {
        // Save autosave
        SkinLayout model = characterModel.getBoardState();
        // The board is copied into the document before autosaving so the file holds the latest
        // edits. This reads skinDocument, so a document must already have been loaded.
        skinDocument.setModel(model);
        skinDocument.autosave();
        super.onPause();
    }

    // Save/Load autosave
    private void restoreAutosave() {
        characterModel.onIdle();
        // When there is no autosave, for example on first launch, the default character is loaded
        // instead.
        if (SkinStorage.fileExists("autosave.png")) {
            loadAutosave();
        } else {
            loadDefaultCharacter();
        }
        // As after every other load, the tiles are re-pointed at the restored layout, so what
        // they show and paint is what export and the next autosave read.
        characterModel.applyBoardColors();
    }

    private void loadAutosave() {
        // decodeFile returns null for a file it cannot read or decode, and that null is passed to
        // the SkinTexture constructor.
        Bitmap bitmap = BitmapFactory.decodeFile(SkinStorage
                .getPath("autosave.png"));
        try {
            // If the constructor throws, the assignment does not happen, so skinDocument and the
            // board keep their previous state, or get the default character if they have none
            // yet. The same holds in the three loaders below, without the default.
            skinDocument = new SkinTexture(bitmap, "Player");
            characterModel.setBoardState(skinDocument.toModel());
        } catch (SkinException e) {
            e.printStackTrace();
            if (skinDocument == null) {
                loadDefaultCharacter();
            }
        }
    }

    /**
     * Decodes the bundled drawable, builds a new document named Player and copies its model into
     * the board; applyBoardColors is not called here.
     */
    final void loadDefaultCharacter() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.character);
        try {
            skinDocument = new SkinTexture(bitmap, "Player");
            characterModel.setBoardState(skinDocument.toModel());
        } catch (SkinException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadDefaultCharacter, using the second character drawable.
     */
    final void loadAlexCharacter() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.character2);
        try {
            skinDocument = new SkinTexture(bitmap, "Player");
            characterModel.setBoardState(skinDocument.toModel());
        } catch (SkinException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadDefaultCharacter, using the third character drawable.
     */
    final void loadBlankCharacter() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.character3);
        try {
            skinDocument = new SkinTexture(bitmap, "Player");
            characterModel.setBoardState(skinDocument.toModel());
        } catch (SkinException e) {
            e.printStackTrace();
        }
    }

    // on color changed, notified from color palette
    @Override
    public void update(Observable o, Object arg) {
        // Reads the color from the model rather than from arg, so the notification payload is not
        // used.
        colorButton.setCurrentColor(characterModel.getSelectedColor());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 77) {
            if (resultCode == RESULT_OK) {
                // Stays null if opening or reading the stream throws, and the SkinTexture
                // constructor then receives null.
                Bitmap skinBitmap = null;
                try {
                    InputStream stream = getContentResolver().openInputStream(data.getData());
                    skinBitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // On a SkinException the previous document and board stay as they were, and
                    // the user sees the size limit that the message states.
                    skinDocument = new SkinTexture(skinBitmap, "Player");
                    characterModel.setBoardState(skinDocument.toModel());
                    // Unlike the dialog loaders, this path applies board colors itself. It then
                    // sets hasImportedSkin so the onResume that follows keeps this skin.
                    characterModel.applyBoardColors();
                    hasImportedSkin = true;
                } catch (SkinException e) {
                    AlertDialog dialog = DialogUtils
                            .createMessageDialog(this,
                                    "We only support skin size 64x32 pixels!");
                    dialog.show();
                    e.printStackTrace();
                }
            }
        }
    }

}
