/*
 * Robolectric uses this class as the GLES20 shadow, so its static methods answer in place of the
 * native calls while a test runs. GLES20 calls it doesn't implement are left to ShadowGLES20.
 */
package com.evrevia.skinmaker3dminecraft.android;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.IntBuffer;

/**
 * Test stand-in for the device's GPU: answers the GLES20 queries libGDX checks (texture units,
 * sizes, fresh buffer ids, compile and link status, empty logs) so it builds meshes and shaders.
 */
@Implements(GLES20.class)
public class DeviceGLES20 extends ShadowGLES20 {
    /**
     * Static and never reset, so ids keep rising across all tests in one JVM.
     */
    private static int bufferCount;

    @Implementation
    protected static void glGetIntegerv(int pname, IntBuffer params) {
        params.put(params.position(), 16);
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] buffers, int offset) {
        for (int i = 0; i < n; i++) {
            // Pre-increment makes the first id 1, as GL reserves 0 to mean no buffer.
            buffers[offset + i] = ++bufferCount;
        }
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), 1);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        // Link status answers success; every other program query answers 0.
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    @Implementation
    protected static String glGetShaderInfoLog(int shader) {
        return "";
    }

    @Implementation
    protected static String glGetProgramInfoLog(int program) {
        return "";
    }
}
