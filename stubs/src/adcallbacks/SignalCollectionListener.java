// Stand-in for the Unity Ads SCAR adapter's signal-collection listener (not served).
package adcallbacks;

public interface SignalCollectionListener {
}
