/*
 * Serves skin PNGs to Picasso from an in-memory map. install resets the map and registers this
 * downloader once, serve encodes a bitmap under a player name, and load answers each request by
 * the name in the last path segment.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.squareup.picasso.Cache;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Test stand-in for the skin server, a game's server that is not rebuilt: it serves PNGs by player
 * name from test data and fails for names it lacks.
 */
final class SkinServer implements Downloader {
    private static final Map<String, byte[]> SKINS = new HashMap<>();
    /**
     * This flag is static because Picasso refuses a second singleton, while each test still calls
     * install to empty the map.
     */
    private static boolean installed;

    /** Empties the server and, once per run, makes it Picasso's source. */
    static void install(Context context) {
        SKINS.clear();
        if (!installed) {
            Picasso.setSingletonInstance(new Picasso.Builder(context).downloader(new SkinServer())
                    .memoryCache(Cache.NONE).build());
            installed = true;
        }
    }

    static void serve(String name, Bitmap skin) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        skin.compress(Bitmap.CompressFormat.PNG, 100, png);
        SKINS.put(name, png.toByteArray());
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        String file = uri.getLastPathSegment();
        // Strips the .png suffix, so a path ending in Steve.png looks up Steve; a name that was
        // never served throws, which Picasso sees as a failed download.
        byte[] png = SKINS.get(file.substring(0, file.length() - ".png".length()));
        if (png == null) {
            throw new IOException("404 " + uri);
        }
        return new Response(new ByteArrayInputStream(png), false, png.length);
    }

    @Override
    public void shutdown() {
    }
}
