package app.payload;

import android.content.Context;

import java.util.List;

import app.callbacks.StateListener;
import data.Resource;
import app.fragment.Wallpaper4kFragment;
import holder.Holder;
import job.JobParams;
import settings.SettingsState;
import wallpaper.viewmodel.Wallpaper4kViewModel;

public final class CallbackAdapter implements StateListener {

    public final Object target;

    public CallbackAdapter(final Object target) {
        this.target = target;
    }

    /**
     * Moves the next chunk of remaining items into the loaded items.
     */
    @Override
    public final void onStateChanged(final SettingsState s) {
        // Here the target must be a Wallpaper4kFragment, or the cast throws.
        final Wallpaper4kFragment fragment = (Wallpaper4kFragment) target;
        fragment.position = -1;
        if (!fragment.getViewModel().isLoading.get()) {
            final Wallpaper4kViewModel viewModel = fragment.getViewModel();
            if (!viewModel.isLoading.get()) {
                try {
                    viewModel.isLoading.set(true);
                    if (!viewModel.remainingItems.isEmpty()) {
                        int size = viewModel.remainingItems.size();
                        int pageSize = viewModel.pageSize;
                        // The subList end is exclusive, so at most pageSize - 1 items move per
                        // call; with pageSize 20 and 50 remaining, 19 move.
                        int end = size >= pageSize ? pageSize - 1 : viewModel.remainingItems.size() - 1;
                        List list = viewModel.remainingItems.subList(0, end);
                        viewModel.loadedItems.addAll(list);
                        // removeAll drops every item equal to a moved one, including any copies
                        // later in the list.
                        viewModel.remainingItems.removeAll(list);
                    }
                } catch (Exception ignored) {
                } finally {
                    // Runs even after a swallowed exception, so observers always get the list and
                    // the loading flag is cleared.
                    viewModel.items.postValue(viewModel.loadedItems);
                    viewModel.isLoading.set(false);
                }
            }
        }
    }

    /**
     * Logs the hint and records the envelope as lost due to a network error.
     */
    public final void recordNetworkError(final Object hint) {
        // Here the target must be this task type, or the cast throws.
        final io.sentry.transport.b_2.b_3 task = (io.sentry.transport.b_2.b_3) target;
        io.sentry.android.core.internal.util.b_2.c(task.this$0.c.getLogger(), io.sentry.hints.g_2.class, hint);
        task.this$0.c.getClientReportRecorder().c(io.sentry.clientreport.d_2.NETWORK_ERROR, task.a);
    }

    /**
     * Returns the stored payload again, or null if it is no longer allowed.
     */
    public final String filterPayload(final String s) {
        final Holder holder = (Holder) target;
        Payload payload = Payload.fromResource(Resource.fromString(s, true));
        final JobParams params = (JobParams) holder.value;
        // Consent is applied before isAllowed so the check uses the current request state.
        payload.applyConsent(params.instanceState.context, params.requestState);
        Context context = params.instanceState.context;
        boolean allowed = payload.isAllowed(params.requestState);
        String result = null;
        if (!allowed) {
            PayloadQueueJob.logger.log("Removing payload that is no longer allowed");
            payload = null;
        }
        // Gives the re-serialized payload after the consent update, or null when it is no longer
        // allowed.
        return payload != null ? payload.getCache().toString() : result;
    }
}
