/*
 * Draws a completion animation centred in the view: a ring drawn as a stroke that sweeps around a
 * circle and ends in a check mark, then a dot travelling along a vertical line. The `state` field
 * picks which picture onDraw paints, and `progress` (0 to 1) picks how far along it is. Both
 * animators share one update listener and one lifecycle listener, each built with a reference to
 * this view. onSizeChanged must run before drawing, because it builds the paths and sets the
 * radius around the origin that onDraw moves to the centre.
 */
package com.x4d.live.wallpaper.pixel4d.hd4k.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp;
import com.x4d.live.wallpaper.pixel4d.hd4k.R;

import anim.ArcUpdateListener;
import anim.ArcAnimListener;
import anim.AnimationHelper;

/**
 * 完成动画
 */
public class CompleteView extends View {
    public Paint fillPaint, strokePaint;
    public PathMeasure pathMeasure;
    public int width, height, radius;
    public Path linePath, arcPath;
    public RectF arcRect;
    public float progress;//当前动画百分比
    /**
     * Value 1 draws the whole ring and check, 2 draws a fading disc with a short moving stroke,
     * and 3 draws a travelling dot; any other value paints only the background.
     */
    public int state = 1;
    public ValueAnimator animator;
    public int duration = 1300;//完成动画持续时间
    public ValueAnimator shortAnimator;
    public ArcUpdateListener updateListener;
    public ArcAnimListener animListener;
    public AnimationHelper animationHelper;
    public static final int MODE_ARC = 0;

    public void setDuration(int duration) {
        this.duration = duration;
        animationHelper.applyDuration(duration);
    }

    public CompleteView(Context context, AttributeSet set) {
        super(context, set);
        fillPaint = new Paint();
        fillPaint.setColor(MyApp.Companion.getApp().getResources().getColor(R.color.bg));
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(MyApp.Companion.getApp().getResources().getColor(R.color.white_80));
        // Eight density-independent pixels, rounded to whole pixels; at density 2.0 this is 16.5,
        // truncated to 16.
        strokePaint.setStrokeWidth((int) (8 * MyApp.Companion.getApp().getResources().getDisplayMetrics().density + 0.5f));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setAntiAlias(true);
        pathMeasure = new PathMeasure();
        linePath = new Path();
        arcPath = new Path();
        updateListener = new ArcUpdateListener(this);
        animListener = new ArcAnimListener(this);
        animationHelper = new AnimationHelper(this);
        // Both durations are computed here from the default 1300 ms, giving 693 ms and 606 ms; a
        // later setDuration call recomputes them through animationHelper.
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration((long) (duration * 1.6 / 3));
        shortAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration((long) (duration * 1.4 / 3));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(animListener);//设置动画监听器
        animator.addUpdateListener(updateListener);//设置动画帧监听器
        shortAnimator.addListener(animListener);
        shortAnimator.addUpdateListener(updateListener);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paths are built around (0,0), so moving the origin to the view centre centres the
        // drawing.
        canvas.translate(width / 2, height / 2);
        canvas.drawColor(MyApp.Companion.getApp().getResources().getColor(R.color.screen_bg));
        switch (state - 1){
            case 0:
                canvas.drawPath(arcPath, strokePaint);
                break;
            case 1:
                // Maps progress onto alpha, so the disc fades in; at 0.5 the alpha is 127.
                fillPaint.setAlpha((int) (progress * 255));
                canvas.drawCircle(0, 0, radius, fillPaint);
                pathMeasure.setPath(arcPath, false);
                Path path = new Path();
                float stop = pathMeasure.getLength() * progress;
                float start;//重新设置弧线消失的起点
                // Past halfway, the stroke's length stays at one 8.8th of the path. Before that,
                // the expression reduces to progress times that length, so at 0.25 it is a quarter
                // of it.
                if (progress > 0.5) {
                    start = stop - pathMeasure.getLength() / 8.8f;
                } else {
                    start = (float) (stop - (0.5 - Math.abs(progress - 0.5)) * pathMeasure.getLength() / 8.8);
                }
                pathMeasure.getSegment(start, stop, path, true);
                canvas.drawPath(path, strokePaint);
                break;
            case 2:
                pathMeasure.setPath(linePath, false);
                float[] dst = new float[2];
                // Finds the x,y point at the progress fraction of the line's length; the tangent
                // is not needed.
                pathMeasure.getPosTan(pathMeasure.getLength() * progress, dst, null);
                canvas.drawPoint(dst[0], dst[1], strokePaint);
                break;
        }

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Example for a 400x600 view: side is 400, margin 380 and radius 200.
        int side = Math.min(width, height);
        int margin = side - 20;
        radius = side / 2;
        linePath.reset();
        arcPath.reset();
        // The line runs from (0,-380) down to (0,-20), then back up to (0,-200), the top of the
        // circle.
        linePath.moveTo(0, -(margin));
        linePath.lineTo(0, margin - radius);
        linePath.lineTo(0, -radius);
        arcRect = new RectF(-radius, -radius, radius, radius);
        // Starts at the top and sweeps counter-clockwise almost a full turn; 360 would leave the
        // ring with no start or end point.
        arcPath.addArc(arcRect, -90f, -359.9f);
        // Carries the stroke another 60 degrees past the top, then two lines make the check mark:
        // to (-16,66), then to (80,-44) for radius 200.
        arcPath.arcTo(arcRect, -90, -60);
        arcPath.lineTo(-radius / 12, radius / 3);
        arcPath.lineTo(radius / 2.5f, -radius / 4.5f);
    }

}
