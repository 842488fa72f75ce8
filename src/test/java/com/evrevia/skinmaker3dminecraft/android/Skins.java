/*
 * Builds test skins and finds where their pixels appear in the editor. code gives each skin pixel
 * its own colour, and tiles and camera read the editor's private model fields by reflection. where
 * picks the nearest visible tile of a colour, and screen turns that tile into touch coordinates.
 * exported pushes the board state into the document before reading it back.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.graphics.Bitmap;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.evrevia.skinmaker3dminecraft.skin.PaintableModelInstance;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/** Test data and lookups: a skin whose every pixel is distinct, and the tiles that show them. */
final class Skins {
    private Skins() {
    }

    /** The colour of skin pixel (x, y) in the coded skin: unique, so a tile tells which pixel it shows. */
    static int code(int x, int y) {
        // For example, code(3, 5) is 0xFF030580; x and y each take one byte, so codes stay
        // distinct while both are below 256.
        return 0xFF000000 | (x << 16) | (y << 8) | 0x80;
    }

    static Bitmap coded() {
        return coded(64, 32);
    }

    static Bitmap coded(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, code(x, y));
            }
        }
        return bitmap;
    }

    static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static List<PaintableModelInstance> tiles(MainActivity editor) {
        List<PaintableModelInstance> tiles = new ArrayList<>();
        // Reads private fields by name, so renaming allGroups or camera in the model breaks these
        // lookups at run time.
        for (Object group : (List<?>) ReflectionHelpers.getField(editor.characterModel, "allGroups")) {
            for (PaintableModelInstance tile : (PaintableModelInstance[]) group) {
                tiles.add(tile);
            }
        }
        return tiles;
    }

    static OrthographicCamera camera(MainActivity editor) {
        return ReflectionHelpers.getField(editor.characterModel, "camera");
    }

    /** The centre of the tile that shows the given colour and that the camera sees, nearest first. */
    static Vector3 where(MainActivity editor, int color) {
        Vector3 best = null;
        Vector3 eye = camera(editor).position;
        for (PaintableModelInstance tile : tiles(editor)) {
            boolean facing = ReflectionHelpers.callInstanceMethod(editor.characterModel, "isFacingCamera",
                    ClassParameter.from(PaintableModelInstance.class, tile));
            Vector3 centre = tile.transform.getTranslation(new Vector3());
            // Keeps the nearest matching tile; if no tile faces the camera, is enabled and shows
            // the colour, the result is null.
            if (facing && tile.isEnabled() && tile.readPixel() == color && (best == null || eye.dst(centre) < eye.dst(best))) {
                best = centre;
            }
        }
        return best;
    }

    /**
     * Where on the 480x800 screen a touch lands on the tile that shows skin pixel (x, y), in whole
     * pixels as the device reports them.
     */
    static float[] screen(MainActivity editor, int x, int y) {
        Vector3 point = camera(editor).project(where(editor, code(x, y)), 0, 0, 480, 800);
        // The projection counts y up from the bottom of the 480x800 viewport, while touches count
        // down from the top, so a projected y of 300 becomes 500.
        return new float[]{Math.round(point.x), Math.round(800 - point.y)};
    }

    /** The skin as export reads it. */
    static Bitmap exported(MainActivity editor) {
        // Without this step the document would not include painting done on the board since its
        // last setModel.
        editor.skinDocument.setModel(editor.characterModel.getBoardState());
        return editor.skinDocument.toBitmap();
    }
}
