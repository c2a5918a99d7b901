// Stand-in for AppLovin MAX (not served): called members only.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import standin.AdStandIn;

/** The binder layout, inflated; a plain built layout stands in when it cannot be inflated. */
public class MaxNativeAdView extends FrameLayout {
    private ImageView icon;
    private TextView title;
    private TextView body;
    private ViewGroup media;
    private Button cta;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        try {
            View root = LayoutInflater.from(context).inflate(binder.layoutId, this, true);
            icon = root.findViewById(binder.iconId);
            title = root.findViewById(binder.titleId);
            body = root.findViewById(binder.bodyId);
            media = root.findViewById(binder.mediaId);
            cta = root.findViewById(binder.ctaId);
        } catch (RuntimeException e) {
            removeAllViews();
        }
        if (icon == null || title == null || body == null || media == null || cta == null) {
            removeAllViews();
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            icon = new ImageView(context);
            title = new TextView(context);
            body = new TextView(context);
            media = new FrameLayout(context);
            cta = new Button(context);
            column.addView(icon);
            column.addView(title);
            column.addView(body);
            column.addView(media);
            column.addView(cta);
            addView(column);
        }
    }

    /** Fills the views with the placeholder ad. */
    void bind(Runnable onClick) {
        // Fixed placeholder text and a placeholder media view, where the SDK fills these views
        // from the loaded ad's title, body, call to action and media.
        title.setText("Ad");
        body.setText("Placeholder ad");
        cta.setText("Open");
        media.removeAllViews();
        media.addView(AdStandIn.placeholder(getContext()), new LayoutParams(-1, -1));
        View[] assets = {icon, title, body, media, cta};
        for (View v : assets) v.setOnClickListener(x -> AdStandIn.post(onClick));
    }

    public ImageView getIconImageView() { return icon; }
    public TextView getTitleTextView() { return title; }
    public TextView getBodyTextView() { return body; }
    public ViewGroup getMediaContentViewGroup() { return media; }
    public Button getCallToActionButton() { return cta; }
}
