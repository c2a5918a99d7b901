package app.signals;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Abstract base for signal providers. Its nested task reports one SignalResult to a SignalListener
 * when run, and collected signals win over an error. A non-empty map is sent as its JSON text, an
 * empty map with no error is sent as an empty string, and only an empty map with an error reports
 * failure.
 */
public abstract class SignalCollectorBase implements SignalProvider {
    /**
     * {@link Runnable} that reports the collected signals, or the error, to a {@link SignalListener}.
     */
    public final class SignalsCallbackTask implements Runnable {
        public SignalListener listener;
        public SignalResult result;

        public SignalsCallbackTask(SignalListener listener,
                                   SignalResult result) {
            this.listener = listener;
            this.result = result;
        }

        @Override
        public final void run() {
            // Assumes the map is non-null, which SignalResult sets up by default.
            HashMap signalsMap = result.signals;
            // For example, signals {a=1} produce "{\"a\":1}" even if an error is also set.
            if (signalsMap.size() > 0) {
                JSONObject jsonObject = new JSONObject(signalsMap);
                listener.onSignalsCollected(
                        jsonObject.toString());
            } else {
                String error = result.error;
                if (error == null) {
                    listener.onSignalsCollected("");
                } else {
                    listener.onSignalsCollectionFailed(error);
                }
            }
        }
    }
}
