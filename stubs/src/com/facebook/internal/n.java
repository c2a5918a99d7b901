// Stand-in for the Facebook SDK's fetched app settings (not served): only the session timeout.
package com.facebook.internal;

public final class n {
    public int b;
}
