/*
 * Creates and destroys EGL contexts for RenderThread, using the client version given at
 * construction.
 */
package glwallpaper;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates contexts of the given client version (EGL_CONTEXT_CLIENT_VERSION).
 */
public class ContextFactory implements GLSurfaceView.EGLContextFactory {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private final int eglContextClientVersion;

    public ContextFactory(int eglContextClientVersion) {
        this.eglContextClientVersion = eglContextClientVersion;
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int[] attribs = {EGL_CONTEXT_CLIENT_VERSION, eglContextClientVersion, EGL10.EGL_NONE};
        // A version of 0 sends no attribute list, leaving the version to EGL's default. Passing
        // EGL_NO_CONTEXT as the share context means nothing is shared. A failed call returns
        // EGL_NO_CONTEXT, which RenderThread.startEgl turns into an exception.
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                eglContextClientVersion != 0 ? attribs : null);
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        // A failure is logged rather than thrown, so RenderThread.finishEgl still goes on to
        // terminate the display.
        if (!egl.eglDestroyContext(display, context)) {
            Log.w("ContextFactory", "eglDestroyContext failed: " + egl.eglGetError());
        }
    }
}
