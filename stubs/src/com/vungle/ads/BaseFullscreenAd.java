// Stand-in for Vungle SDK (not served): only the members the app's copied code calls; does nothing.
package com.vungle.ads;

public class BaseFullscreenAd {
}
