/*
 * Checks SkinTexture in two ways. The constructor rejects a null or wrongly sized bitmap, and a
 * model taken from a coded skin and set on a blank 64x32 texture gives back exactly the pixels the
 * layout maps.
 */
package com.evrevia.skinmaker3dminecraft.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;

import com.evrevia.skinmaker3dminecraft.android.skin.SkinTexture;
import com.evrevia.skinmaker3dminecraft.android.skin.error.SkinException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkinTextureTest {

    @Test
    public void onlyA64x32SkinIsAccepted() {
        assertThrows(SkinException.class, () -> new SkinTexture(null, "Player"));
        assertThrows(SkinException.class, () -> new SkinTexture(Skins.coded(64, 64), "Player"));
        assertThrows(SkinException.class, () -> new SkinTexture(Skins.coded(32, 32), "Player"));
    }

    @Test
    public void everyRegionComesBackInPlaceThroughTheLayout() throws SkinException {
        Bitmap skin = Skins.coded();
        SkinTexture texture = new SkinTexture(skin, "Player");
        SkinTexture copy = new SkinTexture(Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888), "Player");
        // The copy starts empty, so anything it returns has passed through toModel and setModel.
        copy.setModel(texture.toModel());
        Bitmap back = copy.toBitmap();
        // Head 6 faces of 8x8, body 2 of 8x4, 2 of 8x12 and 2 of 4x12, each limb 2 of 4x4 and
        // 4 of 4x12: the pixels that the layout holds come back where they were, the rest stay
        // empty (the hat is not kept).
        int kept = 0;
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 32; y++) {
                // Coded pixels always have alpha 0xFF, so a pixel that comes back 0 can never
                // count as kept.
                if (back.getPixel(x, y) == skin.getPixel(x, y)) {
                    kept++;
                } else {
                    assertEquals(0, back.getPixel(x, y));
                }
            }
        }
        // That is 384 + 64 + 192 + 96 + 448 = 1184 of the 2048 pixels.
        assertEquals(6 * 64 + 2 * 32 + 2 * 96 + 2 * 48 + 2 * (2 * 16 + 4 * 48), kept);
    }
}
