// Stand-in for androidx.fragment 1.4's strict-mode violation, which the served fragment 1.3.6
// predates.
package androidx.fragment.app.strictmode;

import androidx.fragment.app.Fragment;

public abstract class Violation extends RuntimeException {
    public final Fragment fragment;

    public Violation(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
