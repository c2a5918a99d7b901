package bitmapresource;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import resource.BaseDrawableResource;

/**
 * Bitmap animation Drawable resources
 */
public final class AnimatedDrawableResource extends BaseDrawableResource<AnimatedDrawable> {
    public AnimatedDrawableResource(AnimatedDrawable animatedDrawable) {
        super(animatedDrawable);
    }

    @NonNull
    @Override
    public Class<AnimatedDrawable> getResourceClass() {
        return AnimatedDrawable.class;
    }

    /**
     * Counts the cached frame's bytes plus sizeBytes.
     */
    @Override
    public int getSize() {
        FrameState state = drawable.holder.state;
        return state.frameCache.getByteCount() + state.sizeBytes;
    }

    @Override
    public void initialize() {
        drawable.holder.state.currentFrame.prepareToDraw();
    }

    /**
     * Stops playback and marks the drawable recycled before its frames are released. Outstanding
     * frame requests are cancelled and the cache is cleared, and the state is flagged recycled.
     */
    @Override
    public void recycle() {
        ((AnimatedDrawable) drawable).stop();
        ((AnimatedDrawable) drawable).recycled = true;
        FrameState state = drawable.holder.state;
        state.pendingFrames.clear();
        Bitmap bitmap;
        if ((bitmap = state.currentFrame) != null) {
            state.bitmapPool.release(bitmap);
            state.currentFrame = null;
        }

        FrameState.FrameRequest frameRequest;
        // frameReady is cleared before the pending requests are cancelled.
        state.frameReady = false;
        if ((frameRequest = state.nextFrame) != null) {
            state.frameDispatcher.cancel(frameRequest);
            state.nextFrame = null;
        }

        if ((frameRequest = state.pendingFrame) != null) {
            state.frameDispatcher.cancel(frameRequest);
            state.pendingFrame = null;
        }

        if ((frameRequest = state.lastFrame) != null) {
            state.frameDispatcher.cancel(frameRequest);
            state.lastFrame = null;
        }
        state.frameCache.clear();
        state.recycled = true;
    }
}
