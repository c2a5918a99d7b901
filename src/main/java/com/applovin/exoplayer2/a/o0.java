package com.applovin.exoplayer2.a;

import com.example.lib_room.entity.WallpaperType;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import f2.s_2;

import app.fragment.WallpaperFrag;

import ge.m_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import p4.s0_2;

import ads.util.CollectionUtils;

import wallpaper.viewmodel.WallpaperViewModel;

/**
 * Holds one captured value that each interface method casts to its own type.
 */
public final class o0 implements com.applovin.exoplayer2.l.p_2.a_2, Continuation, n2.b_2.a_2, ka.e {

    public final Object a;

    public o0(final Object owner) {
        this.a = owner;
    }

    @Override
    public void a(final ia.e refreshLayout) {
        final WallpaperFrag fragment = (WallpaperFrag)this.a;
        final int startPosition = WallpaperFrag.START_POSITION;
        m_2.f(fragment, "this$0");
        m_2.f(refreshLayout, "it");
        // The selection is cleared on every refresh, even when no page is loaded.
        fragment.selectedPosition = -1;
        // A refresh that arrives while a load is running does nothing.
        if (!fragment.getViewModel().isLoading.get()) {
            final WallpaperViewModel viewModel = fragment.getViewModel();
            if (!viewModel.isLoading.get()) {
                try {
                    // The flag is set before the move, and the finally block always posts the
                    // shown list and clears it, even if the move throws.
                    viewModel.isLoading.set(true);
                    // move the next page of pending wallpapers into the shown list
                    if (!viewModel.pendingWallpapers.isEmpty()) {
                        final WallpaperType type = viewModel.mType;
                        if (type == null) {
                            m_2.m("mType");
                            throw null;
                        }
                        List list;
                        // THREE_D pages come from CollectionUtils.take; other types use a subList,
                        // whose end index is exclusive.
                        if (type == WallpaperType.THREE_D) {
                            final ArrayList pending = viewModel.pendingWallpapers;
                            list = CollectionUtils.take(viewModel.pageSize, pending);
                        }
                        else {
                            final int size = viewModel.pendingWallpapers.size();
                            final int pageSize = viewModel.pageSize;
                            // With 10 pending and pageSize 4, end is 3, so the first three items
                            // move.
                            final int end = size >= pageSize ? pageSize - 1 : viewModel.pendingWallpapers.size() - 1;
                            list = viewModel.pendingWallpapers.subList(0, end);
                        }
                        // Adding must come first, because the subList is a view of
                        // pendingWallpapers and would change once pending is modified.
                        viewModel.shownWallpapers.addAll(list);
                        // removeAll drops every equal element, including duplicates beyond the
                        // moved page.
                        viewModel.pendingWallpapers.removeAll(list);
                    }
                }
                catch (final Exception ex) {}
                finally {
                    viewModel.wallpapers.postValue(viewModel.shownWallpapers);
                    viewModel.isLoading.set(false);
                }
            }
        }
    }

    @Override
    public Object execute() {
        final l2.q_2 uploader = (l2.q_2)this.a;
        for (final s_2 event : uploader.b.A()) {
            uploader.c.b(event, 1);
        }
        return null;
    }

    /**
     * Copies the task's outcome into the source. A failed task with no exception leaves the source
     * incomplete, and setResult or setException throws if the source was already completed.
     */
    @Override
    public Object then(final Task task) {
        final TaskCompletionSource taskCompletionSource = (TaskCompletionSource)this.a;
        final ExecutorService executor = s0_2.a;
        if (task.isSuccessful()) {
            taskCompletionSource.setResult(task.getResult());
        }
        else if (task.getException() != null) {
            taskCompletionSource.setException(task.getException());
        }
        return null;
    }

    @Override
    public void invoke(final Object obj) {
        a_2.q((b_2.a_2)this.a, (b_2)obj);
    }
}
