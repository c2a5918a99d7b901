// Stand-in for a Facebook SDK utility check (not served): always false.
package com.facebook.internal;

public final class b0_2 {
    public static boolean x() {
        return false;
    }
}
