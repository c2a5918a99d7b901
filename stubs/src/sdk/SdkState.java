// Stand-in for the Facebook SDK's initialization state (not served): never initialized.
package sdk;

public final class SdkState {
    public static boolean isInitialized() {
        return false;
    }
}
