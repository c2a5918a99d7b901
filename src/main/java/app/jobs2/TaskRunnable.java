/*
 * Runnable that dispatches on procedure. With 0 it applies consent through the given
 * PayloadService and then removes from the session's queue. Any other value finishes a telemetry
 * span if it is still open.
 */
package app.jobs2;

import app.payload.PayloadService;
import session.SessionHost;
import telemetry.Span;

public final class TaskRunnable implements Runnable {

    public final Object object;
    public final Object arg;
    public final int procedure;

    public TaskRunnable(int procedure, Object object, Object arg) {

        this.procedure = procedure;
        this.object = object;
        this.arg = arg;
    }

    @Override
    public void run() {

        switch (this.procedure) {
            case 0:
                QueueEntry entry = (QueueEntry) this.object;
                PayloadService service = (PayloadService) this.arg;
                // The stop check runs both before and after consent is applied, so a session
                // stopped in between leaves its queue untouched.
                if (((SessionHost) entry.host).isStopped()) return;
                service.applyConsent(entry.item.context, entry.requestState);
                if (((SessionHost) entry.host).isStopped()) return;
                ((SessionHost) entry.host).queueSource().remove();
                break;
            default:
                Span span = (Span) this.arg;
                // Null or already finished spans are left alone.
                if (span != null && !span.isFinished()) span.finish();
                break;
        }
    }
}
