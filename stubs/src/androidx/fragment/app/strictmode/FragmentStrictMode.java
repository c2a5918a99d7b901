// Stand-in for androidx.fragment 1.4's strict mode, which the served fragment 1.3.6 predates: a
// policy holds a violation listener, and b hands a violation to it.
package androidx.fragment.app.strictmode;

public final class FragmentStrictMode {
    public interface OnViolationListener {
        void onViolation(Violation violation);
    }

    public static final class Policy {
        public final OnViolationListener listener;

        /**
         * Takes only a listener; androidx builds a Policy through Policy.Builder, with flags.
         */
        public Policy(OnViolationListener listener) {
            this.listener = listener;
        }
    }

    public static void b(Policy policy, Violation violation) {
        policy.listener.onViolation(violation);
    }
}
