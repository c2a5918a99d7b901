package app.rating;

import android.content.Context;
import android.os.Handler;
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

}
