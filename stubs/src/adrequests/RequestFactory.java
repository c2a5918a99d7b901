// Stand-in for the Unity Ads SCAR adapter's ad-request factory (not served).
package adrequests;

public interface RequestFactory {
}
