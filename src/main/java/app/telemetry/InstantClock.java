/*
 * Fixes the time at construction and reports it as nanoseconds since the epoch; for example, 2 s
 * and 5 ns give 2000000005.
 */
package app.telemetry;

import java.time.Instant;

public final class InstantClock extends d2_2 {

    public final Instant timestamp;

    public InstantClock() {
        timestamp = Instant.now();
    }

    @Override
    public final long c() {
        return this.timestamp.getEpochSecond() * 1000000000L
                + this.timestamp.getNano();
    }
}
