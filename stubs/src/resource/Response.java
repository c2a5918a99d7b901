// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package resource;

public interface Response {
    int code();

    JsonObject body();
}
