/*
 * Captures one owner object and, depending on what that object is, acts as one of several
 * callbacks. It can be a load-more listener for a cartoon fragment, a database step that clears
 * dropped-event rows and stamps the metrics upload time, a Bundle forwarder, or a Task
 * continuation into a TaskCompletionSource. It can also forward a listener event or handle a
 * successful app-set-ID lookup. Each method casts the same field to a different type, so only the
 * method matching the constructor argument runs without ClassCastException.
 */
package com.applovin.exoplayer2.a;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import databinding.CartoonBinding;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.vungle.ads.internal.platform.AndroidPlatform;

import app.fragment.CartoonFrag;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ExecutorService;

import m2.y_2;

import p4.s0_2;

public final class q_2 implements com.applovin.exoplayer2.l.p_2.a_2, n4.a_2, OnSuccessListener, OnLoadMoreListener, y_2.a_2, Continuation {

    public final Object a;

    public q_2(final Object owner) {
        this.a = owner;
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshLayout) {
        final CartoonFrag fragment = (CartoonFrag)this.a;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        // While a load is in progress the call is a no-op, and the empty view keeps its state.
        if (!fragment.getViewModel().getLoading().get()) {
            final CartoonBinding binding = fragment.binding;
            // A null binding throws UninitializedPropertyAccessException, and the throw null after
            // it is never reached.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            final View llEmpty = binding.getLlEmpty();
            Intrinsics.checkNotNullExpressionValue(llEmpty, "binding.llEmpty");
            // The empty-state view is hidden before the next page starts loading.
            llEmpty.setVisibility(View.GONE);
            // loadMore runs in the fragment's lifecycle scope, so it is cancelled when that
            // lifecycle is destroyed.
            fragment.loadMore();
        }
    }

    @Override
    public Object apply(final Object o) {
        final y_2 eventStore = (y_2)this.a;
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)o;
        // getClass() here only forces a NullPointerException on a null store, before any SQL runs.
        eventStore.getClass();
        sqLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
        // The number from eventStore.b.a() is embedded as a literal, and the UPDATE has no WHERE
        // clause, so every row of global_log_event_state gets the same value.
        sqLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.b.a()).execute();
        return null;
    }

    @Override
    public void b(final Bundle bundle) {
        ((l4.b_2)this.a).a.b(bundle);
    }

    @Override
    public Object then(final Task task) {
        final TaskCompletionSource taskCompletionSource = (TaskCompletionSource)this.a;
        final ExecutorService executor = s0_2.a;
        // The try variants return false instead of throwing when the source is already complete,
        // so a source completed elsewhere first keeps its outcome. A cancelled task sets nothing.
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
        // The AppSetIdInfo from the successful lookup is handed, with the platform object, to
        // AndroidPlatform.b.
        AndroidPlatform.b((AndroidPlatform)this.a, (AppSetIdInfo)o);
    }
}
