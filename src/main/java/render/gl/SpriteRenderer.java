/*
 * Draws a list of sprites with OpenGL ES 2.0 on a GLSurfaceView. When the surface is created, it
 * builds one textured shader program and stores it, with its attribute and uniform locations, in
 * static Sprite fields. When the surface changes, it records the viewport size. Each frame clears
 * to black and draws sprites using the stored offsets and viewport. Callers set spriteCount,
 * scaledCount, scales and the offsets, and releaseBitmaps releases sprites and their bitmaps.
 */
package render.gl;

import gl.GLUtil;
import glwallpaper.Sprite;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class SpriteRenderer implements GLSurfaceView.Renderer {
    public final ArrayList<Sprite> sprites;
    public final ArrayList<Float> scales;
    public int viewportWidth;
    public int viewportHeight;

    public float offsetX;
    public float offsetY;

    /**
     * Number of leading entries in sprites drawn each frame, read once at the start of the frame.
     */
    public int spriteCount;

    /**
     * Number of leading sprites whose offsets are divided by the matching entry in scales; later
     * sprites use a divisor of 1.0.
     */
    public int scaledCount;
    public float scale;

    public SpriteRenderer() {
        this.sprites = new ArrayList<>();
        this.scales = new ArrayList<>();
        // Starts at 0.03 + 20 × 0.003 = 0.09.
        this.scale = 0.03f + (20 * 0.003f);
    }

    /**
     * Calls release on each non-null sprite and then recycles its bitmap if it has one; null
     * entries are skipped but still removed when the list is cleared.
     */
    public final void releaseBitmaps() {
        for (Sprite s : this.sprites) {
            if (s != null) {
                s.release();
                Bitmap bitmap = s.bitmap;
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
        this.sprites.clear();
    }

    @Override
    public final synchronized void onDrawFrame(GL10 unused) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        int count = this.spriteCount;
        int scaled = this.scaledCount;
        // Each sprite has its own try block, so an exception from one sprite, such as an index
        // past the end of sprites or scales, is printed and the loop moves on to the next sprite.
        for (int i = 0; i < count; i++) {
            try {
                Sprite s = this.sprites.get(i);
                float scale = 1.0f;

                if (i < scaled) {
                    scale = this.scales.get(i);
                }

                // Offsets are divided by the scale: with offsetX 30 and scale 0.5, the sprite gets
                // 60, so a smaller scale moves it further.
                s.draw(this.offsetX / scale, this.offsetY / scale, this.viewportWidth, this.viewportHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        // A zero height is raised to 1 before it is used for the viewport and later passed to
        // sprites as viewportHeight.
        if (height == 0) {
            height = 1;
        }
        GLES20.glViewport(0, 0, width, height);
        this.viewportWidth = width;
        this.viewportHeight = height;
    }

    @Override
    public final void onSurfaceCreated(GL10 unused, EGLConfig config) {
        GLES20.glEnable(GLES20.GL_BLEND);
        // Color uses ordinary alpha blending (source alpha over one minus source alpha), while
        // destination alpha becomes the sum of source and destination alpha.
        GLES20.glBlendFuncSeparate(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE, GLES20.GL_ONE);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // Compile and link the sprite shader program; stays 0 if that fails.
        int vertexShader = GLUtil.loadShader(GLES20.GL_VERTEX_SHADER, "attribute vec4 position;\nattribute vec2 texCoords;\nvarying vec2 outTexCoords;\nuniform mat4 projection;\nvoid main(void) {\n    outTexCoords = texCoords;\n    gl_Position = projection * position;\n}\n");
        int programId = 0;
        if (vertexShader != 0) {
            int fragmentShader = GLUtil.loadShader(GLES20.GL_FRAGMENT_SHADER, "precision mediump float;\nvarying vec2 outTexCoords;\nuniform sampler2D texture;\nvoid main(void) {\n    gl_FragColor = texture2D(texture, outTexCoords);\n}\n");
            if (fragmentShader != 0) {
                int program = GLES20.glCreateProgram();
                GLES20.glAttachShader(program, vertexShader);
                GLES20.glAttachShader(program, fragmentShader);
                GLES20.glLinkProgram(program);
                GLUtil.checkGlError();
                // Shaders may be deleted once attached and linked; GL keeps them alive until the
                // program itself is deleted.
                GLES20.glDeleteShader(vertexShader);
                GLES20.glDeleteShader(fragmentShader);
                int[] linkStatus = new int[1];
                GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
                if (linkStatus[0] != GLES20.GL_TRUE) {
                    Log.d("GLUtil", "Error while linking program:\n" + GLES20.glGetProgramInfoLog(program));
                    GLES20.glDeleteProgram(program);
                } else {
                    programId = program;
                }
            }
        }
        // The program and its locations go into static Sprite fields shared by every sprite, so
        // they are set here, before GLSurfaceView makes any onDrawFrame call.
        Sprite.program = programId;
        Sprite.positionAttr = GLES20.glGetAttribLocation(Sprite.program, "position");
        Sprite.texCoordsAttr = GLES20.glGetAttribLocation(Sprite.program, "texCoords");
        Sprite.textureUniform = GLES20.glGetUniformLocation(Sprite.program, "texture");
        Sprite.projectionUniform = GLES20.glGetUniformLocation(Sprite.program, "projection");
        GLUtil.checkGlError();
    }
}
