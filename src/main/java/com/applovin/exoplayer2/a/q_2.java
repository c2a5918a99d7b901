package com.applovin.exoplayer2.a;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import bindings.CartoonBinding;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.vungle.ads.internal.platform.AndroidPlatform;

import app.fragment.CartoonFrag;
import app.fragment.LoadMoreCoroutine;

import ge.m_2;

import java.util.concurrent.ExecutorService;

import m2.y_2;

import p4.s0_2;

import qe.u0_2;

/**
 * Holds one captured value that each interface method casts to its own type.
 */
public final class q_2 implements com.applovin.exoplayer2.l.p_2.a_2, n4.a_2, OnSuccessListener, ka.e, y_2.a_2, Continuation {

    public final Object a;

    public q_2(final Object owner) {
        this.a = owner;
    }

    @Override
    public void a(final ia.e refreshLayout) {
        final CartoonFrag fragment = (CartoonFrag)this.a;
        final int startIndex = CartoonFrag.START_INDEX;
        m_2.f(fragment, "this$0");
        m_2.f(refreshLayout, "it");
        // Loading more is skipped while a load is already running.
        if (!fragment.getViewModel().isLoading.get()) {
            final CartoonBinding binding = fragment.binding;
            if (binding == null) {
                m_2.m("binding");
                throw null;
            }
            final View llEmpty = binding.llEmpty;
            m_2.e(llEmpty, "binding.llEmpty");
            // The empty-state view is hidden (8 is View.GONE) before the next page starts loading.
            llEmpty.setVisibility(8);
            // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when that
            // lifecycle is destroyed.
            qe.e.b(LifecycleOwnerKt.getLifecycleScope(fragment), u0_2.b, 0, new LoadMoreCoroutine(fragment, null), 2);
        }
    }

    @Override
    public Object apply(final Object o) {
        final y_2 eventStore = (y_2)this.a;
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)o;
        eventStore.getClass();
        // Every dropped-event row is removed before the upload time is stamped, so the stamp
        // follows the cleared counts.
        sqLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
        // The value from b.a() is concatenated straight into the SQL text.
        sqLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.b.a()).execute();
        return null;
    }

    @Override
    public void b(final Bundle bundle) {
        ((l4.b_2)this.a).a.b(bundle);
    }

    /**
     * The trySet calls do nothing if the source has already completed, so a competing completion
     * is tolerated. A failure with no exception leaves the source pending.
     */
    @Override
    public Object then(final Task task) {
        final TaskCompletionSource taskCompletionSource = (TaskCompletionSource)this.a;
        final ExecutorService executor = s0_2.a;
        if (task.isSuccessful()) {
            taskCompletionSource.trySetResult(task.getResult());
        }
        else if (task.getException() != null) {
            taskCompletionSource.trySetException(task.getException());
        }
        return null;
    }

    @Override
    public void invoke(final Object obj) {
        a_2.r((b_2.a_2)this.a, (b_2)obj);
    }

    @Override
    public void onSuccess(final Object o) {
        AndroidPlatform.b((AndroidPlatform)this.a, (AppSetIdInfo)o);
    }
}
