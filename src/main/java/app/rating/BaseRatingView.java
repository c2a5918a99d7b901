/*
 * Star-rating widget. The constructor builds numStars HalfStarLayout children, and fillRatingBar
 * expects each child's tag to hold its 1-based position. A touch release is mapped to a rating,
 * and setRating clamps it, redraws it as per-star image levels and then notifies the listener.
 * Restoring saved state redraws the rating without notifying the listener.
 */
package app.rating;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.x4d.live.wallpaper.pixel4d.hd4k.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of HalfStarLayout stars. A tap sets the rating (snapped to the step by
 * AdsBootstrap.computeRating) and tells the listener; subclasses choose how the stars are filled.
 */
public class BaseRatingView extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingView ratingView, float rating, boolean fromUser);
    }

    /**
     * Read once by the constructor's loop, so changing it later adds or removes no stars. Only the
     * clamp in applyRating follows the new value.
     */
    protected int numStars = 5;
    /**
     * Step passed to AdsBootstrap.computeRating on each tap. setRating itself does not snap to it,
     * so setRating(3.3) draws 3.3.
     */
    protected float stepSize = 0.5f;
    /**
     * In this class it is written only through applyRating, which clamps it to 0..numStars.
     */
    protected float rating;
    protected final List<HalfStarLayout> stars = new ArrayList<>();
    private OnRatingChangeListener listener;

    public BaseRatingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Drawable filled = ContextCompat.getDrawable(context, R.drawable.rating_star_filled);
        Drawable empty = ContextCompat.getDrawable(context, R.drawable.rating_star_empty);
        // Converts 4 dp to pixels so the gap looks the same at every density; for example, density
        // 3 gives 12 px.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 1; i <= numStars; i++) {
            // The 1-based position i is what fillRatingBar later reads back from the star's tag.
            HalfStarLayout star = new HalfStarLayout(context, i, 0, 0, padding);
            star.setLeftFill(filled);
            star.setRightFill(empty);
            stars.add(star);
            addView(star);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    /**
     * The listener gets the clamped value rather than the argument, and fromUser is true only when
     * the call comes from a tap.
     */
    protected void setRating(float rating, boolean fromUser) {
        applyRating(rating);
        if (listener != null) {
            listener.onRatingChange(this, this.rating, fromUser);
        }
    }

    private void applyRating(float rating) {
        // Clamps to 0..numStars: -1 becomes 0 and 6.5 becomes 5.
        this.rating = Math.max(0f, Math.min(rating, numStars));
        // Every star is reset before filling, so an override of fillRatingBar that touches only
        // some stars still leaves no stale fill.
        emptyRatingBar();
        fillRatingBar(this.rating);
    }

    /** Shows every star empty. */
    protected void emptyRatingBar() {
        for (HalfStarLayout star : stars) {
            // Drawable levels run from 0 to 10000, so the filled left image gets none and the
            // empty right image gets all of it.
            star.leftImage.setImageLevel(0);
            star.rightImage.setImageLevel(10000);
        }
    }

    /** Fills the stars up to the rating, the last one partly. */
    protected void fillRatingBar(float rating) {
        for (HalfStarLayout star : stars) {
            int index = (Integer) star.getTag();
            // This is the share of the star the rating covers, clamped to 0..1. With rating 2.5,
            // star 2 gets 1, star 3 gets 0.5 and star 4 gets 0 (-0.5 clamped up).
            float part = Math.max(0f, Math.min(1f, rating - (index - 1)));
            // A share of 0.5 becomes level 5000, so star 3's filled and empty halves split evenly.
            int level = (int) (part * 10000);
            star.leftImage.setImageLevel(level);
            star.rightImage.setImageLevel(10000 - level);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled view declines the touch, so its parent can handle it.
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float x = event.getX();
            HalfStarLayout last = stars.get(stars.size() - 1);
            // This is the fallback when x lies in no star. At or past the last star's right edge
            // gives full stars; anything else, such as left of the first star, gives 0.
            float newRating = x >= last.getRight() ? numStars : 0f;
            for (HalfStarLayout star : stars) {
                // Star bounds are in this view's coordinates, the same as event.getX(). The right
                // edge is exclusive, so a touch exactly on a boundary belongs to the next star.
                if (x >= star.getLeft() && x < star.getRight()) {
                    newRating = AdsBootstrap.computeRating(star, stepSize, x);
                    break;
                }
            }
            // performClick runs before the rating changes, so click listeners and accessibility
            // see the click before onRatingChange fires.
            performClick();
            setRating(newRating, true);
        }
        // Every event is consumed while enabled, including ACTION_DOWN; without that, ACTION_UP
        // would never reach this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the rating is added to the parent view's saved state.
        RatingSavedState state = new RatingSavedState(super.onSaveInstanceState());
        state.rating = rating;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State of any other type is passed to the parent untouched.
        if (!(state instanceof RatingSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        RatingSavedState saved = (RatingSavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // A restored rating is shown without telling the listener again.
        applyRating(saved.rating);
    }
}
