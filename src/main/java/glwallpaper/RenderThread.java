/*
 * Runs a draw loop that sleeps on a shared lock until the engine's callbacks make a frame
 * possible, then draws outside the lock. EGL is set up lazily on this thread: the display and
 * context on the first frame or after a lost context, and the window surface whenever none exists.
 * The public methods only flip flags and wake the loop. surfaceDestroyed and requestExitAndWait
 * also block until the thread has dropped its surface or exited.
 */
package glwallpaper;

import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL thread of a wallpaper engine, after GLSurfaceView's GLThread: it owns the EGL display,
 * context and window surface and calls the renderer. All state shared with the engine is guarded
 * by {@link #threadManager}; whoever changes it calls notifyAll on that lock.
 */
public class RenderThread extends Thread {
    private static final String TAG = "RenderThread";
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;
    /**
     * Static, so every RenderThread in the process shares one lock. notifyAll wakes all of them,
     * and each rechecks only its own flags.
     */
    public static final Object threadManager = new Object();

    /**
     * Starts true, so the first pass draws without any request. The loop clears it every time it
     * takes a frame.
     */
    public boolean requestRender = true;
    /**
     * Nothing in this class writes it. In continuous mode, the loop keeps drawing while it is
     * unpaused and has a sized surface.
     */
    public int renderMode = RENDERMODE_CONTINUOUSLY;

    private final GLSurfaceView.Renderer renderer;
    private final GLSurfaceView.EGLConfigChooser configChooser;
    private final GLSurfaceView.EGLContextFactory contextFactory;
    private final GLSurfaceView.EGLWindowSurfaceFactory windowSurfaceFactory;

    // Guarded by threadManager.
    private boolean done;
    private boolean exited;
    private boolean paused;
    private boolean hasSurface;
    /**
     * Starts true, so the first frame also calls onSurfaceChanged.
     */
    private boolean sizeChanged = true;
    private int width;
    private int height;
    private SurfaceHolder holder;

    // Owned by this thread; eglSurface is also read under threadManager.
    private EGL10 egl;
    private EGLDisplay eglDisplay;
    private EGLConfig eglConfig;
    private EGLContext eglContext;
    private EGLSurface eglSurface;

    public RenderThread(GLSurfaceView.Renderer renderer, ConfigChooser chooser, ContextFactory contextFactory,
                        WindowSurfaceFactory surfaceFactory) {
        super("GLWallpaperThread");
        this.renderer = renderer;
        this.configChooser = chooser;
        this.contextFactory = contextFactory;
        this.windowSurfaceFactory = surfaceFactory;
    }

    @Override
    public void run() {
        try {
            guardedRun();
        } catch (InterruptedException ignore) {
        } catch (RuntimeException | LinkageError e) {
            // No usable EGL (or it was lost for good): this engine just stops drawing.
            Log.w(TAG, "GL thread stopped", e);
        } finally {
            // Runs on every exit path and under the lock, so EGL is freed and any waiter in
            // surfaceDestroyed or requestExitAndWait is woken, even after a failure.
            synchronized (threadManager) {
                destroySurface();
                finishEgl();
                exited = true;
                threadManager.notifyAll();
            }
        }
    }

    private void guardedRun() throws InterruptedException {
        while (true) {
            SurfaceHolder surfaceHolder;
            boolean resized;
            int w;
            int h;
            synchronized (threadManager) {
                while (true) {
                    if (done) {
                        return;
                    }
                    // The holder's surface is gone: release the EGL surface but keep the context,
                    // then wake surfaceDestroyed, which waits for eglSurface to become null.
                    if (!hasSurface && eglSurface != null) {
                        destroySurface();
                        threadManager.notifyAll();
                    }
                    // A frame needs an unpaused, sized surface plus a reason: a request,
                    // continuous mode, a new size or a missing EGL surface. Example: when paused,
                    // a pending request keeps waiting, and a zero width also blocks drawing.
                    if (!paused && hasSurface && width > 0 && height > 0
                            && (requestRender || renderMode == RENDERMODE_CONTINUOUSLY || sizeChanged
                            || eglSurface == null)) {
                        break;
                    }
                    threadManager.wait();
                }
                // The values are copied under the lock and the flags are then cleared, so a
                // request that arrives while this frame draws causes another pass instead of being
                // lost.
                surfaceHolder = holder;
                resized = sizeChanged;
                w = width;
                h = height;
                sizeChanged = false;
                requestRender = false;
            }
            boolean newContext = false;
            // EGL is started only here. A context lost in a failed swap is therefore rebuilt on
            // the next pass, and the renderer gets onSurfaceCreated again.
            if (eglContext == null) {
                startEgl();
                newContext = true;
            }
            if (eglSurface == null) {
                EGLSurface surface = windowSurfaceFactory.createWindowSurface(egl, eglDisplay, eglConfig, surfaceHolder);
                // Failing to create or bind the surface throws; run catches the exception and the
                // thread ends.
                if (surface == null || surface == EGL10.EGL_NO_SURFACE
                        || !egl.eglMakeCurrent(eglDisplay, surface, surface, eglContext)) {
                    throw new RuntimeException("Cannot make an EGL window surface current: " + egl.eglGetError());
                }
                // Assigned under the lock because surfaceDestroyed reads eglSurface there.
                synchronized (threadManager) {
                    eglSurface = surface;
                }
                // A fresh surface always gets onSurfaceChanged, even when the size has not
                // changed.
                resized = true;
            }
            GL10 gl = (GL10) eglContext.getGL();
            if (newContext) {
                renderer.onSurfaceCreated(gl, eglConfig);
            }
            if (resized) {
                renderer.onSurfaceChanged(gl, w, h);
            }
            // The renderer runs without the lock, so engine callbacks are not held up by drawing.
            renderer.onDrawFrame(gl);
            // A failed swap drops the surface, and also the context if it was lost. Because
            // eglSurface is then null, the wait condition lets the next pass rebuild them at once.
            if (!egl.eglSwapBuffers(eglDisplay, eglSurface)) {
                int error = egl.eglGetError();
                synchronized (threadManager) {
                    destroySurface();
                    if (error == EGL11.EGL_CONTEXT_LOST) {
                        finishEgl();
                    }
                }
            }
        }
    }

    private void startEgl() {
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // The array receives the major and minor version that eglInitialize writes back.
        if (eglDisplay == null || eglDisplay == EGL10.EGL_NO_DISPLAY || !egl.eglInitialize(eglDisplay, new int[2])) {
            throw new RuntimeException("eglInitialize failed");
        }
        eglConfig = configChooser.chooseConfig(egl, eglDisplay);
        eglContext = contextFactory.createContext(egl, eglDisplay, eglConfig);
        // Reset to null so finishEgl does not try to destroy a context that was never made.
        if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
            eglContext = null;
            throw new RuntimeException("createContext failed: " + egl.eglGetError());
        }
    }

    private void destroySurface() {
        if (eglSurface != null) {
            // Unbinds first, so the surface is no longer current on this thread when it is
            // destroyed.
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            windowSurfaceFactory.destroySurface(egl, eglDisplay, eglSurface);
            eglSurface = null;
        }
    }

    private void finishEgl() {
        // The context is destroyed before the display is terminated. Both are nulled, so a
        // repeated call does nothing and a later startEgl begins afresh.
        if (eglContext != null) {
            contextFactory.destroyContext(egl, eglDisplay, eglContext);
            eglContext = null;
        }
        if (eglDisplay != null) {
            egl.eglTerminate(eglDisplay);
            eglDisplay = null;
        }
    }

    public void requestRender() {
        synchronized (threadManager) {
            requestRender = true;
            threadManager.notifyAll();
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        synchronized (threadManager) {
            this.holder = holder;
            // With hasSurface set, the loop builds its EGL surface from this holder on its next
            // pass.
            hasSurface = true;
            threadManager.notifyAll();
        }
    }

    /** Returns once the thread has let go of the EGL surface, as the holder's surface dies after this. */
    public void surfaceDestroyed() {
        synchronized (threadManager) {
            hasSurface = false;
            threadManager.notifyAll();
            // The wait also ends once the thread has exited, and it never starts if no EGL surface
            // exists. wait releases the lock, which lets the loop reach destroySurface.
            while (eglSurface != null && !exited) {
                try {
                    threadManager.wait();
                } catch (InterruptedException e) {
                    // An interrupt restores the flag and returns early, possibly while the EGL
                    // surface still exists.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    public void onPause() {
        synchronized (threadManager) {
            paused = true;
            threadManager.notifyAll();
        }
    }

    public void onResume() {
        synchronized (threadManager) {
            paused = false;
            // Setting requestRender makes a thread in render-when-dirty mode draw once on resume.
            requestRender = true;
            threadManager.notifyAll();
        }
    }

    public void onWindowResize(int w, int h) {
        synchronized (threadManager) {
            // A zero width or height keeps the loop waiting until a real size arrives.
            width = w;
            height = h;
            sizeChanged = true;
            requestRender = true;
            threadManager.notifyAll();
        }
    }

    public void requestExitAndWait() {
        synchronized (threadManager) {
            done = true;
            threadManager.notifyAll();
            // isAlive ends the wait for a thread that was never started, since exited would then
            // never be set.
            while (!exited && isAlive()) {
                try {
                    threadManager.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
