// Stand-in for the Facebook SDK's app-settings lookup (not served): no settings are fetched.
package com.facebook.internal;

public final class o_2 {
    public static n b(String applicationId) {
        return null;
    }
}
