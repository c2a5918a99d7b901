/*
 * Connects a wallpaper engine's lifecycle to a render thread. Each platform callback becomes a
 * call on glThread, and all drawing happens on that thread. Every forward checks glThread for
 * null, so callbacks that arrive before it is set are dropped, not queued.
 */
package glwallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A WallpaperService whose engines draw with OpenGL ES on their own {@link RenderThread}. A subclass
 * engine sets the factories (or leaves them null), creates and starts glThread in onCreate; this
 * base forwards the surface and visibility callbacks to it and stops it in onDestroy.
 */
public abstract class GLWallpaperService extends WallpaperService {

    public class GLEngine extends Engine {
        public RenderThread glThread;
        /**
         * Nothing in GLEngine reads these four fields; they are only held here.
         */
        public int eglContextClientVersion;
        public ConfigChooser configChooser;
        public ContextFactory contextFactory;
        public WindowSurfaceFactory windowSurfaceFactory;

        public GLEngine() {
            super();
        }

        /** Asks for one frame; does nothing before the thread exists. */
        public void requestRender() {
            if (glThread != null) {
                glThread.requestRender();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Hiding pauses the loop but keeps the EGL context and surface. Showing again also
            // requests a frame, so a thread in render-when-dirty mode redraws.
            if (glThread != null) {
                if (visible) {
                    glThread.onResume();
                } else {
                    glThread.onPause();
                }
            }
            super.onVisibilityChanged(visible);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            if (glThread != null) {
                // The thread still draws nothing until onSurfaceChanged supplies a nonzero size.
                glThread.surfaceCreated(holder);
            }
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (glThread != null) {
                glThread.onWindowResize(width, height);
            }
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            // Blocks until the thread has released its EGL surface. It runs before super, so the
            // holder's surface is still valid while that happens.
            if (glThread != null) {
                glThread.surfaceDestroyed();
            }
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Blocks until the thread has exited; the thread's finally block has then freed the
            // surface, the context and the display.
            if (glThread != null) {
                glThread.requestExitAndWait();
            }
        }
    }
}
