// Stand-in for an obfuscated SDK internal of no known public library (not served): called members only; does nothing.
package f8;

public interface c_2 {
    void a();
}
