// Stand-in for the Facebook SDK's settings (not served): no application id is configured.
package sdk;

public final class SdkSettings {
    public static String getApplicationId() {
        return null;
    }
}
