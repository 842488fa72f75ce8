/*
 * Drives the editor as a user would: each test saves the coded skin as the autosave, starts the
 * app through Device, taps toolbar views by id and strokes at screen points that Skins maps from
 * skin pixels. Results are read from the exported bitmap, the model's selected color and the
 * camera, and tool state is read by reflection. The tests treat a pixel's value as naming its own
 * skin position, so a value read from a tile or from the export shows where it came from.
 */
package com.evrevia.skinmaker3dminecraft.android;

import static com.evrevia.skinmaker3dminecraft.android.Skins.code;
import static com.evrevia.skinmaker3dminecraft.android.Skins.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.badlogic.gdx.math.Vector3;
import com.evrevia.skinmaker3dminecraft.android.util.SkinStorage;
import com.evrevia.skinmaker3dminecraft.skin.PaintableModelInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditingTest {
    /**
     * The draw color the editor starts with; pencil strokes paint it until another color is
     * picked.
     */
    private static final int START_COLOR = Color.parseColor("#CE5058");
    private MainActivity editor;

    @Before
    public void startOnTheCodedSkin() {
        // Written before start, so the editor opens on the coded skin rather than on a default
        // character.
        SkinStorage.saveBitmap("autosave.png", Skins.coded());
        editor = Device.start().get();
    }

    private void click(int id) {
        Device.click(editor, id);
    }

    /**
     * Reads the view's private highlighted flag, which is the tests' only sign of which tool is
     * selected.
     */
    private boolean highlighted(int id) {
        return ReflectionHelpers.getField(editor.findViewById(id), "highlighted");
    }

    private int buttonColor() {
        return ReflectionHelpers.getField(editor.findViewById(R.id.button_color_picker), "color");
    }

    @Test
    public void pencilPaintsTheTouchedAndDraggedTilesIntoTheSkin() {
        click(R.id.button_pencil);
        // Three touched tiles along skin row 10. Pixel 11, 11 lies off that row and must keep its
        // coded color.
        Device.stroke(editor, screen(editor, 8, 10), screen(editor, 12, 10), screen(editor, 14, 10));
        Bitmap skin = Skins.exported(editor);
        assertEquals(START_COLOR, skin.getPixel(8, 10));
        assertEquals(START_COLOR, skin.getPixel(12, 10));
        assertEquals(START_COLOR, skin.getPixel(14, 10));
        assertEquals(code(11, 11), skin.getPixel(11, 11));

        // A touch at 5, 5 on screen hits no tile, so the export must match the previous one
        // exactly.
        Device.stroke(editor, new float[]{5, 5});
        assertTrue(Skins.exported(editor).sameAs(skin));
    }

    @Test
    public void dropperTakesTheTouchedColourAndTheColourButtonFollows() {
        click(R.id.button_dropper);
        Device.stroke(editor, screen(editor, 22, 25));
        // The dropped color must reach both the model and the color button's private field.
        assertEquals(code(22, 25), editor.characterModel.getSelectedColor());
        assertEquals(code(22, 25), buttonColor());
    }

    @Test
    public void rotateOrbitsAndMovePansTheCamera() {
        assertTrue(highlighted(R.id.button_rotate));
        // Copied because the camera's direction vector is changed in place.
        Vector3 direction = Skins.camera(editor).direction.cpy();
        // A 100-pixel horizontal drag must move some component of the direction by more than 0.01.
        Device.stroke(editor, new float[]{100, 400}, new float[]{200, 400});
        assertFalse(Skins.camera(editor).direction.epsilonEquals(direction, 0.01f));

        click(R.id.button_move);
        direction = Skins.camera(editor).direction.cpy();
        float height = Skins.camera(editor).position.y;
        // Dragging down by 100 pixels raises the camera. The direction staying within 0.01 shows
        // that move pans without turning.
        Device.stroke(editor, new float[]{100, 400}, new float[]{100, 500});
        assertTrue(Skins.camera(editor).position.y > height);
        assertTrue(Skins.camera(editor).direction.epsilonEquals(direction, 0.01f));
    }

    @Test
    public void zoomButtonsScaleTheView() {
        click(R.id.button_zoom_in);
        // 480 is the surface width Device sets, so the viewport is compared with the unzoomed
        // screen.
        assertTrue(Skins.camera(editor).viewportWidth < 480);
        click(R.id.button_zoom_out);
        click(R.id.button_zoom_out);
        assertTrue(Skins.camera(editor).viewportWidth > 480);
        // Zooming in as far as the button goes keeps a view, never an empty or inverted one.
        for (int i = 0; i < 15; i++) {
            click(R.id.button_zoom_in);
        }
        assertTrue(Skins.camera(editor).viewportWidth > 0);
    }

    @Test
    public void undoRevertsWholeStrokesOneAtATime() {
        Bitmap start = Skins.exported(editor);
        click(R.id.button_pencil);
        Device.stroke(editor, screen(editor, 8, 10), screen(editor, 12, 10));
        Device.stroke(editor, screen(editor, 8, 13), screen(editor, 12, 13));

        // One undo removes only the second stroke. The where check shows its tiles are back on
        // screen, not only in the export.
        click(R.id.button_undo);
        Bitmap skin = Skins.exported(editor);
        assertEquals(START_COLOR, skin.getPixel(12, 10));
        assertEquals(code(8, 13), skin.getPixel(8, 13));
        assertEquals(code(12, 13), skin.getPixel(12, 13));
        assertTrue(Skins.where(editor, code(12, 13)) != null);

        click(R.id.button_undo);
        assertTrue(Skins.exported(editor).sameAs(start));
    }

    @Test
    public void touchesThatChangeNothingAddNoUndoStep() {
        Bitmap start = Skins.exported(editor);
        click(R.id.button_pencil);
        float[] painted = screen(editor, 10, 10);
        // The first stroke paints. The next two find the tile already in the draw color, and the
        // stroke at 5, 5 hits nothing, so a single undo must restore the start.
        Device.stroke(editor, painted);
        Device.stroke(editor, painted);
        Device.stroke(editor, painted);
        Device.stroke(editor, new float[]{5, 5});
        click(R.id.button_undo);
        assertTrue(Skins.exported(editor).sameAs(start));
    }

    @Test
    public void visibilityDialogHidesAPartFromDrawingAndPainting() {
        float[] face = screen(editor, 10, 10);
        click(R.id.button_viewer);
        // Toggling row 0 and confirming hides the first layer, so no screen point finds its tiles.
        Device.choose(0);
        Device.press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(editor.characterModel.isLayerOneVisible());
        assertNull(Skins.where(editor, code(10, 10)));

        click(R.id.button_pencil);
        // The stroke lands where the face was but paints nothing, because hidden tiles take no
        // paint.
        Device.stroke(editor, face);
        assertEquals(code(10, 10), Skins.exported(editor).getPixel(10, 10));

        click(R.id.button_viewer);
        Device.choose(0);
        assertTrue(editor.characterModel.isLayerOneVisible());
        Device.stroke(editor, face);
        assertEquals(START_COLOR, Skins.exported(editor).getPixel(10, 10));
    }

    @Test
    public void paletteSetsTheDrawColourSelectsThePencilAndCloses() {
        click(R.id.button_color_picker);
        // Row 0 of the color source list opens the palette dialog.
        Device.choose(0);
        Dialog palette = editor.paletteDialog;
        assertTrue(palette.isShowing());
        GridView grid = palette.findViewById(R.id.gridViewColors);
        assertEquals(70, grid.getAdapter().getCount());
        // The click goes through the grid's item listener with position 1. It must give the
        // adapter's second color, select the pencil and close the dialog.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals(Color.parseColor("#9d2529"), editor.characterModel.getSelectedColor());
        assertEquals(Color.parseColor("#9d2529"), buttonColor());
        assertTrue(highlighted(R.id.button_pencil));
        assertFalse(highlighted(R.id.button_rotate));
        assertFalse(palette.isShowing());
    }

    @Test
    public void wheelPicksHueByAngleAndSaturationByDistance() {
        click(R.id.button_color_picker);
        // Row 1 opens the wheel, whose view is the content's first child and must already be laid
        // out.
        Dialog wheelDialog = Device.choose(1);
        assertTrue(wheelDialog.isShowing());
        View wheel = ((ViewGroup) wheelDialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(wheel.getWidth() > 0);
        float cx = wheel.getWidth() / 2f;
        float cy = wheel.getHeight() / 2f;
        // The smaller half-side is used as the wheel's radius, so r / 2 is half way to the rim
        // whichever way the view is oriented.
        float r = Math.min(cx, cy);
        // Straight up from the centre, half way out: hue 90, saturation one half.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, cx, cy - r / 2, 0));
        float[] hsv = new float[3];
        Color.colorToHSV(editor.characterModel.getSelectedColor(), hsv);
        assertEquals(90f, hsv[0], 2f);
        assertEquals(0.5f, hsv[1], 0.02f);
        assertEquals(1f, hsv[2], 0.01f);
        assertEquals(editor.characterModel.getSelectedColor(), buttonColor());
        assertTrue(highlighted(R.id.button_pencil));
        assertFalse(wheelDialog.isShowing());
    }

    /**
     * Returns the model-space position of the first tile whose pixel is the coded color of x, y.
     * The test fails if no tile shows it.
     */
    private Vector3 at(int x, int y) {
        for (PaintableModelInstance tile : Skins.tiles(editor)) {
            if (tile.readPixel() == code(x, y)) {
                return tile.transform.getTranslation(new Vector3());
            }
        }
        throw new AssertionError("no tile shows " + x + "," + y);
    }

    @Test
    public void headAndBodyFacesLieAsTheSkinDrawsThem() {
        // The character faces -x with its right side at -z. Fronts and tops run from the right,
        // backs from the left, the left side (+z) from the front and the right side from the back.
        assertTrue(at(8, 8).z < at(15, 8).z);
        assertTrue(at(8, 8).y > at(8, 15).y);
        assertTrue(at(20, 20).z < at(27, 20).z);
        assertTrue(at(24, 8).z > at(31, 8).z);
        assertTrue(at(32, 20).z > at(39, 20).z);
        assertTrue(at(16, 8).z > at(0, 8).z);
        assertTrue(at(16, 8).x < at(23, 8).x);
        assertTrue(at(28, 20).x < at(31, 20).x);
        assertTrue(at(0, 8).x > at(7, 8).x);
        assertTrue(at(16, 20).x > at(19, 20).x);
        assertTrue(at(8, 0).z < at(15, 0).z);
        assertTrue(at(8, 7).x < at(8, 0).x);
        assertTrue(at(20, 16).z < at(27, 16).z);
        assertTrue(at(20, 19).x < at(20, 16).x);
        // From the start view the front is seen and the back is not.
        assertTrue(Skins.where(editor, code(8, 8)) != null);
        assertNull(Skins.where(editor, code(24, 8)));
    }

    @Test
    public void everyTilePaintsTheSkinPixelItShows() {
        // allGroups is private, so it is read by reflection; each entry is an array of tiles.
        for (Object group : (List<?>) ReflectionHelpers.getField(editor.characterModel, "allGroups")) {
            PaintableModelInstance[] tiles = (PaintableModelInstance[]) group;
            int[] shown = new int[tiles.length];
            for (int i = 0; i < tiles.length; i++) {
                shown[i] = tiles[i].readPixel();
                // XOR with 0xFFFFFF flips every color bit and keeps alpha, so the new color always
                // differs from the old. For example, 0xFF0A0B00 becomes 0xFFF5F4FF.
                tiles[i].paint(shown[i] ^ 0xFFFFFF);
                assertEquals(shown[i] ^ 0xFFFFFF, tiles[i].readPixel());
            }
            // One export per group checks all of that group's flipped tiles against a single
            // bitmap.
            Bitmap skin = Skins.exported(editor);
            for (int i = 0; i < tiles.length; i++) {
                // The shown value's red byte gives the skin x and its green byte the y. For
                // example, a tile showing 0xFF0A0B00 is checked at pixel 10, 11.
                assertEquals(shown[i] ^ 0xFFFFFF, skin.getPixel((shown[i] >> 16) & 0xFF, (shown[i] >> 8) & 0xFF));
                // Restoring the shown color keeps each group's check independent of the groups
                // before it.
                tiles[i].paint(shown[i]);
            }
        }
    }
}
