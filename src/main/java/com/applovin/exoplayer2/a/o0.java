/*
 * Acts as a load-more listener for a wallpaper fragment and as a Task continuation that copies a
 * task's outcome into a TaskCompletionSource. On load more, it moves up to one page of items from
 * the view model's pending list into its loaded list. The view model's loading flag guards this,
 * so any call that sees the flag set does nothing beyond clearing the pending position. Once a
 * load runs, the loaded list is republished whether or not anything moved.
 */
package com.applovin.exoplayer2.a;

import com.example.lib_room.entity.WallpaperType;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.fragment.WallpaperFrag;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import ads.util.CollectionUtilsKt;

import wallpaper.viewmodel.WallpaperViewModel;

public final class o0 implements Continuation, OnLoadMoreListener {

    public final Object a;

    public o0(final Object owner) {
        this.a = owner;
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        final WallpaperFrag fragment = (WallpaperFrag)this.a;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        // The pending position is cleared on every load-more call, even when a load is already
        // running and the rest is skipped.
        fragment.setPendingPosition(-1);
        if (!fragment.getViewModel().getLoading().get()) {
            final WallpaperViewModel viewModel = fragment.getViewModel();
            if (!viewModel.getLoading().get()) {
                try {
                    // The flag is set before any work, so a call that reads it meanwhile skips the
                    // load; the finally block clears it again.
                    viewModel.getLoading().set(true);
                    // move the next page of pending wallpapers into the shown list
                    if (!viewModel.getPendingImages().isEmpty()) {
                        final WallpaperType type = viewModel.mType;
                        // An unset mType throws UninitializedPropertyAccessException, which the
                        // catch below swallows. Nothing moves, but the list is still republished.
                        if (type == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mType");
                            throw null;
                        }
                        List list;
                        // THREE_D pages come from takeRandom; other types use a subList,
                        // whose end index is exclusive.
                        if (type == WallpaperType.THREE_D) {
                            final ArrayList pending = viewModel.getPendingImages();
                            list = CollectionUtilsKt.takeRandom(pending, viewModel.getPageSize());
                        }
                        else {
                            // When pageSize exceeds the pending count, for example 3 pending and
                            // pageSize 10, end is 3 and the whole pending list moves.
                            final int size = viewModel.getPendingImages().size();
                            final int pageSize = viewModel.getPageSize();
                            // With 10 pending and pageSize 4, end is 4, so the first four items
                            // move; the copy keeps removeAll below off a view of the same list.
                            final int end = Math.min(pageSize, size);
                            list = new ArrayList(viewModel.getPendingImages().subList(0, end));
                        }
                        viewModel.getLoadedImages().addAll(list);
                        // removeAll drops every pending element equal to a moved one, so
                        // duplicates of a moved item also leave the pending list.
                        viewModel.getPendingImages().removeAll(list);
                    }
                }
                catch (final Exception ex) {}
                finally {
                    // Runs after success, failure and an empty pending list alike, so observers
                    // get the current loaded list and the flag is never left set.
                    viewModel.getImages().postValue(viewModel.getLoadedImages());
                    viewModel.getLoading().set(false);
                }
            }
        }
    }

    @Override
    public Object then(final Task task) {
        final TaskCompletionSource taskCompletionSource = (TaskCompletionSource)this.a;
        // A successful task's result goes to the source, and a failed task passes its exception. A
        // cancelled task has no exception and leaves the source incomplete. setResult and
        // setException throw IllegalStateException if the source is already complete. The
        // continuation itself always yields null.
        if (task.isSuccessful()) {
            taskCompletionSource.setResult(task.getResult());
        }
        else if (task.getException() != null) {
            taskCompletionSource.setException(task.getException());
        }
        return null;
    }
}
