// Stand-in for Google Play services app set (not served): only the members the app's copied code calls; does nothing.
package com.google.android.gms.appset;

public class AppSetIdInfo {
}
