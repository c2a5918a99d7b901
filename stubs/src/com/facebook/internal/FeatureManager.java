// Stand-in for the Facebook SDK's feature manager (not served): no feature is ever enabled.
package com.facebook.internal;

public final class FeatureManager {
    public interface Callback {
        void onCompleted(boolean enabled);
    }

    public enum Feature { CrashShield, ThreadCheck }

    public static boolean isEnabled(Feature feature) {
        return false;
    }
}
