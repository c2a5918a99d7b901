// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package session;

public class SessionState {
    public app.payload.PayloadService service;

    public void remove(app.payload.PayloadService service) {}
}
