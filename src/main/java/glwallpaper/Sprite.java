/*
 * Sprite holds one image layer for a GL wallpaper. The constructor does the work in two
 * BitmapFactory passes: the first reads only the size and the second decodes the pixels at a
 * sample size that keeps the longer side within MAX_SIDE. Every frame, draw first deletes the
 * queued textures, then uploads a texture if it has to, then writes the quad and an orthographic
 * projection into reused buffers and draws with the static shader handles. The static released
 * list, guarded by its own lock, lets release run on any thread, while the GL deletion always
 * waits for the next draw on the GL thread.
 */
package glwallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Objects;


/**
 * One wallpaper layer: an image file drawn centre-cropped over the viewport, enlarged by
 * (1 + margin) so that shifting it by the parallax offset never shows an edge. The bitmap is
 * decoded on the caller's thread; the texture is made lazily on the GL thread, again after the
 * EGL context changed. The shader handles are filled by the renderer's onSurfaceCreated.
 */
public final class Sprite {
    private static final int MAX_SIDE = 2048;

    /**
     * All sprites share these handles. While program is 0, draw returns before it touches GL.
     */
    public static int program;
    public static int positionAttr;
    public static int texCoordsAttr;
    public static int textureUniform;
    public static int projectionUniform;

    /** Textures of released sprites, deleted on the GL thread at the next draw. */
    private static final ArrayList<Sprite> released = new ArrayList<>();

    public Bitmap bitmap;
    public final float margin;
    private int texture;
    private EGLContext textureContext;
    /**
     * This array is filled again on every draw, so no matrix is allocated per frame.
     */
    private final float[] projection = new float[16];
    /**
     * The buffer is direct and in native order because glVertexAttribPointer reads it as client
     * memory. It holds 4 vertices of 4 floats, which is 16 floats or 64 bytes.
     */
    private final FloatBuffer vertices = ByteBuffer.allocateDirect(16 * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer();

    public Sprite(String imagePath, float margin) {
        this.margin = margin;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass only fills in the dimensions, so an oversized image costs no pixel memory
        // here.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        // Example: for a 5000 x 3000 image, 5000 and then 2500 are both above 2048, so sample
        // reaches 4 and the decode is about 1250 x 750. The division is an integer division, so a
        // 4097-pixel side at sample 2 gives 2048 and the loop stops.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // A new Options object is used so that inJustDecodeBounds is off for the real decode.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        this.bitmap = BitmapFactory.decodeFile(imagePath, options);
    }

    /** Queues this sprite's texture for deletion on the GL thread (any thread may call it). */
    public void release() {
        // A sprite is queued only if it owns a texture. If it is queued twice, the second entry
        // sees texture 0 in deleteReleased and is skipped.
        synchronized (released) {
            if (texture != 0) {
                released.add(this);
            }
        }
    }

    /** Draws the layer shifted by (offX, offY), in halves of the viewport. GL thread only. */
    public void draw(float offX, float offY, int viewportW, int viewportH) {
        EGLContext current = EGL14.eglGetCurrentContext();
        // Deletions run first, in the current context, before this sprite may upload again.
        deleteReleased(current);
        // The field is read once, so the checks, the upload and the sizes all use the same bitmap
        // even if the public field is replaced meanwhile.
        Bitmap b = bitmap;
        if (b == null || b.isRecycled() || program == 0 || b.getWidth() == 0 || b.getHeight() == 0) {
            return;
        }
        // After a context change, a new id is generated in the current context, and the old id is
        // not deleted.
        if (texture == 0 || !Objects.equals(current, textureContext)) {
            upload(b, current);
        }
        // Example: a 1000 x 2000 bitmap in a 1080 x 1920 viewport gives max(1.08, 0.96) = 1.08.
        // With margin 0.2 the scale is 1.296, so the quad is 1296 x 2592 and overhangs each side
        // by 108 and 336 pixels.
        float scale = Math.max((float) viewportW / b.getWidth(), (float) viewportH / b.getHeight()) * (1 + margin);
        float hw = b.getWidth() * scale / 2f;
        float hh = b.getHeight() * scale / 2f;
        // Offsets are in half-viewports, so offX = 1 moves the centre 540 px right in a 1080 px
        // viewport. Edges stay hidden only while the shift is within the overhang.
        float cx = offX * viewportW / 2f;
        float cy = offY * viewportH / 2f;
        // x, y, u, v for a 4-vertex triangle strip; bitmap row 0 is the top (v = 0).
        vertices.clear();
        vertices.put(new float[]{
                cx - hw, cy - hh, 0f, 1f,
                cx + hw, cy - hh, 1f, 1f,
                cx - hw, cy + hh, 0f, 0f,
                cx + hw, cy + hh, 1f, 0f});
        // The projection is in pixel units with the origin at the viewport centre, matching the
        // quad above. Y grows upward, so the bottom vertices take v = 1.
        Matrix.orthoM(projection, 0, -viewportW / 2f, viewportW / 2f, -viewportH / 2f, viewportH / 2f, -1f, 1f);

        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // The sampler reads unit 0, which is the unit activated above.
        GLES20.glUniform1i(textureUniform, 0);
        GLES20.glUniformMatrix4fv(projectionUniform, 1, false, projection, 0);
        // A stride of 16 bytes is one vertex. Position 0 starts the x, y pair and position 2
        // starts the u, v pair.
        vertices.position(0);
        GLES20.glVertexAttribPointer(positionAttr, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(positionAttr);
        vertices.position(2);
        GLES20.glVertexAttribPointer(texCoordsAttr, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(texCoordsAttr);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Both arrays are turned off again, so later draws with other attributes do not read this
        // buffer.
        GLES20.glDisableVertexAttribArray(positionAttr);
        GLES20.glDisableVertexAttribArray(texCoordsAttr);
    }

    private void upload(Bitmap b, EGLContext current) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        texture = ids[0];
        // Draw and deleteReleased use this to tell whether the id belongs to the current context.
        textureContext = current;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // Linear filtering is used without mipmaps. Clamping keeps edge samples from blending in
        // the opposite side of the image.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, b, 0);
    }

    /** Textures made in another (lost) context went with it and are only forgotten. */
    private static void deleteReleased(EGLContext current) {
        synchronized (released) {
            for (Sprite s : released) {
                // Each queued sprite is reset to 0 whether or not its texture was deleted, so its
                // next draw uploads again.
                if (s.texture != 0 && Objects.equals(current, s.textureContext)) {
                    GLES20.glDeleteTextures(1, new int[]{s.texture}, 0);
                }
                s.texture = 0;
            }
            released.clear();
        }
    }
}
