// Stand-in for the Facebook SDK's on-device model runner (not served): there is no model, so every
// query answers null.
package probe;

public final class NativeProbe {
    public static String[] query(int task, float[][] dense, String[] texts) {
        return null;
    }
}
