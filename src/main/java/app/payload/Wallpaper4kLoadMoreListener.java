/*
 * Handles pull-to-load-more for the 4K wallpaper list by paging items already held in memory
 * instead of fetching new ones. Each call moves up to one page from the view model's pending list
 * into its loaded list. It then republishes the loaded list through the images LiveData. The view
 * model's loading flag keeps calls from overlapping and is cleared at the end of every call that
 * set it.
 */
package app.payload;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import app.fragment.Wallpaper4kFrag;
import wallpaper.viewmodel.Wallpaper4kViewModel;

public final class Wallpaper4kLoadMoreListener implements OnLoadMoreListener {

    /**
     * Typed as Object, but cast to Wallpaper4kFrag on every load-more.
     */
    public final Object target;

    public Wallpaper4kLoadMoreListener(final Object target) {
        this.target = target;
    }

    /**
     * Moves the next chunk of remaining items into the loaded items.
     */
    @Override
    public final void onLoadMore(final RefreshLayout refreshLayout) {
        // Here the target must be a Wallpaper4kFrag, or the cast throws.
        final Wallpaper4kFrag fragment = (Wallpaper4kFrag) target;
        // The pending position is reset on every load-more, even when the call then does nothing
        // because loading is already in progress.
        fragment.setPendingPosition(-1);
        if (!fragment.getViewModel().getLoading().get()) {
            final Wallpaper4kViewModel viewModel = fragment.getViewModel();
            if (!viewModel.getLoading().get()) {
                try {
                    viewModel.getLoading().set(true);
                    if (!viewModel.getPendingImages().isEmpty()) {
                        int size = viewModel.getPendingImages().size();
                        int pageSize = viewModel.getPageSize();
                        // The subList end is exclusive, so at most pageSize items move per call;
                        // with pageSize 21 and 50 remaining, 21 move. The copy keeps removeAll
                        // below off a view of the same list.
                        int end = Math.min(pageSize, size);
                        List list = new ArrayList(viewModel.getPendingImages().subList(0, end));
                        // Moved items keep their order and are appended after the items already
                        // loaded.
                        viewModel.getLoadedImages().addAll(list);
                        // removeAll drops every item equal to a moved one, including any copies
                        // later in the list.
                        viewModel.getPendingImages().removeAll(list);
                    }
                } catch (Exception ignored) {
                } finally {
                    // Runs even after a swallowed exception, so observers always get the list and
                    // the loading flag is cleared.
                    viewModel.getImages().postValue(viewModel.getLoadedImages());
                    // The flag is cleared after the list has been posted, so a later load-more can
                    // move the next page.
                    viewModel.getLoading().set(false);
                }
            }
        }
    }
}
