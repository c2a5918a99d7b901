/*
 * Runnable that defers one of two calls, chosen by kind, passing its two stored objects cast to
 * that call's parameter types.
 */
package runnable;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.m.n;

public final class ScheduledTask implements Runnable {

    public final int kind;

    public final Object first;

    public final Object second;

    public ScheduledTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Only kind 0 takes the first branch, and any other value, negatives included, takes the
        // default. A stored object of the wrong type makes the cast throw ClassCastException when
        // run.
        switch (kind) {
            case 0:
                FragmentStrictMode.b((FragmentStrictMode.Policy) first, (Violation) second);
                break;
            default:
                n.a_2.c((n.a_2) first, (e) second);
                break;
        }
    }
}
