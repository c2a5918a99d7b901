// Stand-in for an obfuscated SDK internal of no known public library (not served): called members only; does nothing.
package t7;

public class d_2 {
}
