package ads;

import android.view.View;
import android.widget.FrameLayout;

import views.AdCoverView;

public final class ViewAttachRunnable implements Runnable {

    public final FrameLayout frameLayout;
    public final View view;
    public final long durationMs;

    public ViewAttachRunnable(long durationMs, AdCoverView view, FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
        this.view = view;
        this.durationMs = durationMs;
    }

    @Override
    public final void run() {
        // Adds the view filling the layout (MATCH_PARENT both ways), then starts
        // CoverRemoveTimer with durationMs once the view is attached.
        frameLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        new CoverRemoveTimer(durationMs, view, frameLayout).start();

    }
}
