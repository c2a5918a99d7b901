// Stand-in for the Unity Ads SCAR adapter's signals listener (not served): the two results
// SignalCollectorBase hands over.
package app.signals;

public interface SignalListener {
    void onSignalsCollected(String signals);

    void onSignalsCollectionFailed(String error);
}
