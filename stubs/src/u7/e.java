// Stand-in for an obfuscated SDK internal of no known public library (not served): called members only; does nothing.
package u7;

public class e {
    public static void h(e target, t7.d_2 value) {}
}
