/*
 * Bundles the listener, the cache and the result of one signal collection so they travel together;
 * all fields stay reassignable.
 */
package app.signals;

public final class SignalRequest<T> {
    public adcallbacks.SignalCollectionListener callback;
    public SignalCache<T> store;
    public SignalResult result;

    public SignalRequest(adcallbacks.SignalCollectionListener callback, SignalCache<T> store,
                         SignalResult result) {
        this.callback = callback;
        this.store = store;
        this.result = result;
    }
}
