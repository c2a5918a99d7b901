/*
 * Fills one HalfStarLayout when the rating view posts it to its Handler, and plays a scale
 * animation on the star where a whole-number rating ends.
 */
package app.rating;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.x4d.live.wallpaper.pixel4d.hd4k.R;

public final class StarAnimator implements Runnable {

    public final RatingView ratingBar;
    public final int index;
    public final double ratingValue;
    public final HalfStarLayout starView;
    public final float rating;

    public StarAnimator(RatingView ratingBar, int index, double ratingValue, HalfStarLayout starView, float rating) {
        this.ratingBar = ratingBar;
        this.index = index;
        this.ratingValue = ratingValue;
        this.starView = starView;
        this.rating = rating;
    }

    @Override
    public final void run() {
        // ratingValue is the rating rounded up, so this is the last, possibly partial star; lower
        // stars take the else branch and are filled fully.
        if (this.index == this.ratingValue) {
            HalfStarLayout halfStar = this.starView;
            float remainingRating = this.rating % 1.0f;
            // Fraction of the star to fill: rating 3.5 gives 5000, which shows the left half of
            // the left fill and the right half of the right fill.
            int value = (int) (remainingRating * 10000.0f);
            if (value == 0) {
                // A whole rating leaves no remainder, so the last star is filled fully rather than
                // emptied.
                value = 10000;
            }
            halfStar.leftImage.setImageLevel(value);
            halfStar.rightImage.setImageLevel(10000 - value);
        } else {
            HalfStarLayout halfStar = this.starView;
            halfStar.leftImage.setImageLevel(10000);
            halfStar.rightImage.setImageLevel(0);
        }
        // True only for a whole-number rating equal to this star's index.
        if (this.index == this.rating) {
            Animation scaleUpAnim = AnimationUtils.loadAnimation(this.ratingBar.getContext(), R.anim.scale_up);
            Animation scaleDownAnim = AnimationUtils.loadAnimation(this.ratingBar.getContext(), R.anim.scale_down);
            this.starView.startAnimation(scaleUpAnim);
            this.starView.startAnimation(scaleDownAnim);
        }
    }
}
