// Stand-in for an obfuscated SDK internal of no known public library (not served): only the members the app's copied code calls; does nothing.
package t7;

public class d_2 {
}
