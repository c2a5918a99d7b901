/*
 * WindowSurfaceFactory creates and destroys the EGL window surface behind a GLSurfaceView. An
 * IllegalArgumentException from eglCreateWindowSurface is logged and becomes a null return.
 */
package glwallpaper;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Wraps the wallpaper's SurfaceHolder in an EGL window surface; null when the window is gone.
 */
public class WindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {

    @Override
    public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
        try {
            // A null attribute list takes the default surface attributes.
            return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
        } catch (IllegalArgumentException e) {
            // The surface was destroyed between the request and this call.
            Log.w("WindowSurfaceFactory", "eglCreateWindowSurface", e);
            // Null reports the failure to the caller instead of throwing.
            return null;
        }
    }

    @Override
    public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
        egl.eglDestroySurface(display, surface);
    }
}
