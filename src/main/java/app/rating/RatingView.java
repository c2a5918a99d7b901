package app.rating;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.UUID;

public class RatingView extends BaseRatingView {
    public String uniqueId;
    public Handler handler;
    public StarAnimator starAnimator;

    public RatingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Random identifier that differs for every constructed view.
        uniqueId = UUID.randomUUID().toString();
        // Bound to the looper of the thread that builds the view.
        handler = new Handler();
    }

    @Override
    protected void emptyRatingBar() {
        // Fills still pending from an earlier rating are dropped before the stars are cleared.
        handler.removeCallbacksAndMessages(uniqueId);
        super.emptyRatingBar();
    }

    /** Fills the stars one after another, 15 ms apart; StarAnimator fills each one. */
    @Override
    protected void fillRatingBar(float rating) {
        double ratingValue = Math.ceil(rating);
        long delay = 0;
        for (HalfStarLayout star : stars) {
            int index = (Integer) star.getTag();
            if (index > ratingValue) {
                continue;
            }
            starAnimator = new StarAnimator(this, index, ratingValue, star, rating);
            handler.postAtTime(starAnimator, uniqueId, SystemClock.uptimeMillis() + delay);
            delay += 15;
        }
    }

}
