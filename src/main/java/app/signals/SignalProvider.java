/*
 * Contract for collecting signals into a SignalResult, either generally or for one signal type,
 * reporting through the given listener.
 */
package app.signals;

import android.content.Context;

public interface SignalProvider {

    void collectSignals(Context context, adrequests.RequestFactory factory, adcallbacks.SignalCollectionListener listener, SignalResult result);

    void collectSignalsWithToken(Context context, String signal_type, adrequests.RequestFactory factory, adcallbacks.SignalCollectionListener listener, SignalResult result);

}
