/*
 * Static GL ES 2 helpers. loadShader turns source text into a shader handle, and checkGlError
 * empties the error queue into the log. Both call GLES20, so they need a GL context that is
 * current on the calling thread.
 */
package gl;

import android.opengl.GLES20;
import android.util.Log;

/** Shader compiling and error logging for the GL wallpaper renderer. */
public final class GLUtil {
    private static final String TAG = "GLUtil";

    private GLUtil() {
    }

    /** Compiles a shader of the given type; returns 0 (and logs why) when it does not compile. */
    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        // glCreateShader returns 0 on failure, so 0 also serves as this method's failure result.
        if (shader == 0) {
            Log.d(TAG, "glCreateShader failed for type " + type);
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.d(TAG, "Could not compile shader " + type + ":\n" + GLES20.glGetShaderInfoLog(shader));
            // The failed shader is deleted before 0 is returned, so the caller has no handle to
            // free.
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** Logs every pending GL error. */
    public static void checkGlError() {
        int error;
        // glGetError returns one recorded flag per call and clears it, so the loop runs until
        // every pending error has been logged.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.d(TAG, "glError 0x" + Integer.toHexString(error));
        }
    }
}
