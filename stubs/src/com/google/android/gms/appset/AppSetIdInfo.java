// Stand-in for Google Play services app set (not served): called members only; does nothing.
package com.google.android.gms.appset;

public class AppSetIdInfo {
}
