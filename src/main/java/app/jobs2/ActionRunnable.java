/*
 * Runnable that dispatches on procedure. With 0 it treats object as a QueueEntry and applies
 * consent through the session's current PayloadService, then removes that service from the session
 * state. Any other value casts object to BannerView and passes it to a static call.
 */
package app.jobs2;

import com.unity3d.services.banners.BannerView;

import app.payload.PayloadService;
import session.SessionHost;
import session.SessionState;

public final class ActionRunnable implements Runnable {

    public final Object object;
    public final int procedure;

    public ActionRunnable(Object object, int procedure) {
        this.procedure = procedure;
        this.object = object;
    }

    @Override
    public void run() {
        switch (procedure) {
            case 0:
                QueueEntry entry = (QueueEntry) this.object;
                PayloadService service = null;
                // Holding the session state's monitor makes reading the service, applying consent
                // and removing the service one step with respect to other code synchronizing on
                // that object.
                synchronized (((SessionHost) entry.host).sessionState()) {
                    SessionState sessionState = ((SessionHost) entry.host).sessionState();
                    synchronized(sessionState) {
                        service = sessionState.service;
                    }
                    // When no service is set, nothing is applied and nothing is removed.
                    if (service != null) {
                        service.applyConsent(entry.item.context, entry.requestState);
                        ((SessionHost) entry.host).sessionState().remove(service);
                    }
                }
                break;
            default:
                BannerView.a((BannerView) this.object);
                break;
        }
    }
}
