/*
 * Builds one star of a rating bar from two ImageViews stacked in the same spot, each showing a
 * horizontally clipped copy of a drawable. The left copy is clipped from the start edge and the
 * right from the end edge, so ImageView levels from 0 to 10000 split the star between the two
 * fills; StarAnimator sets these levels. The star's index is kept as an Integer tag.
 */
package app.rating;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class HalfStarLayout extends RelativeLayout {
    public int width;
    public int height;
    public ImageView leftImage;
    public ImageView rightImage;

    public HalfStarLayout(Context context, int index, int width, int height, int padding) {
        super(context);
        this.width = width;
        this.height = height;
        // Read back as an Integer by computeRating and by the rating view's fill loop.
        setTag(Integer.valueOf(index));
        setPadding(padding, padding, padding, padding);
        // Weight 1 lets the star take a share of spare width in a horizontal LinearLayout.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
        int imageWidth = this.width;
        // A size of 0 means wrap content.
        if (imageWidth == 0) {
            imageWidth = LayoutParams.WRAP_CONTENT;
        }
        int imageHeight = this.height;
        if (imageHeight == 0) {
            imageHeight = LayoutParams.WRAP_CONTENT;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        // CENTER_IN_PARENT centres each image; both images share these params, so they sit on top
        // of each other.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.leftImage = new ImageView(getContext());
        this.leftImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(this.leftImage, layoutParams);
        this.rightImage = new ImageView(getContext());
        this.rightImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(this.rightImage, layoutParams);
        // Starts empty: the left fill shows none and the right fill shows all; ImageView keeps
        // these levels and applies them to drawables set later.
        this.leftImage.setImageLevel(0);
        this.rightImage.setImageLevel(10000);
    }

    public final void setLeftFill(@NonNull Drawable drawable) {
        // Without a constant state no copy can be made, so the image is left unchanged.
        if (drawable.getConstantState() == null) {
            return;
        }
        this.leftImage.setImageDrawable(new ClipDrawable(drawable.getConstantState().newDrawable(), Gravity.START, ClipDrawable.HORIZONTAL));
    }

    public final void setRightFill(@NonNull Drawable drawable) {
        if (drawable.getConstantState() == null) {
            return;
        }
        this.rightImage.setImageDrawable(new ClipDrawable(drawable.getConstantState().newDrawable(), Gravity.END, ClipDrawable.HORIZONTAL));
    }
}
