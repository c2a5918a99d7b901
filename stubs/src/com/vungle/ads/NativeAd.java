// Stand-in for Vungle SDK (not served): called members only; does nothing.
package com.vungle.ads;

public class NativeAd {
}
