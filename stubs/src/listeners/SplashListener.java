// Stand-in for the Mintegral splash listener (not served).
package listeners;

public interface SplashListener {
}
