// Stand-in for AppLovin SDK (not served): only the members the app's copied code calls; does nothing.
package com.applovin.impl.adview;

public class n {
}
