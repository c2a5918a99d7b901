package bitmapresource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Bitmap animation Drawable resources
 */
public final class AnimatedDrawableResource extends DrawableResource<GifDrawable> {
    public AnimatedDrawableResource(GifDrawable animatedDrawable) {
        super(animatedDrawable);
    }

    @NonNull
    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    /**
     * Counts the cached frame's bytes plus sizeBytes.
     */
    @Override
    public int getSize() {
        return drawable.getSize();
    }

    @Override
    public void initialize() {
        drawable.getFirstFrame().prepareToDraw();
    }

    /**
     * Stops playback and marks the drawable recycled before its frames are released. Outstanding
     * frame requests are cancelled and the cache is cleared, and the state is flagged recycled.
     */
    @Override
    public void recycle() {
        drawable.stop();
        // GifDrawable.recycle flags it recycled and clears its frame loader (pending frames,
        // first frame, frame requests, decoder).
        drawable.recycle();
    }
}
