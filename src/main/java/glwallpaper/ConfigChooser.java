/*
 * Builds an EGL attribute list once and, when asked, returns the first config that EGL reports for
 * it. It throws IllegalArgumentException when none fits. RenderThread calls chooseConfig while it
 * starts EGL, so that exception ends the render thread.
 */
package glwallpaper;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an RGB888 window config without depth buffer; version 2 asks for an ES 2 renderable type.
 */
public class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private final int[] configSpec;

    public ConfigChooser(int eglContextClientVersion) {
        // Key-value pairs closed by EGL_NONE. Under EGL's matching rules, the size entries are
        // minimums.
        configSpec = new int[]{
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_RENDERABLE_TYPE, eglContextClientVersion == 2 ? EGL_OPENGL_ES2_BIT : 1,
                EGL10.EGL_NONE};
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] count = new int[1];
        // The first call passes no array; it only learns how many configs match, which sizes the
        // array for the second call.
        if (!egl.eglChooseConfig(display, configSpec, null, 0, count) || count[0] <= 0) {
            throw new IllegalArgumentException("No EGL config matches the spec");
        }
        EGLConfig[] configs = new EGLConfig[count[0]];
        if (!egl.eglChooseConfig(display, configSpec, configs, configs.length, count) || configs[0] == null) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }
        // EGL returns matches in its own sort order, so the first entry is its preferred match.
        return configs[0];
    }
}
