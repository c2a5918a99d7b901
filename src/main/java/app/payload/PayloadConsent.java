/*
 * Holds one consent record, made of whether consent applies, an answer code and a timestamp, and
 * decides which of two records to keep when a new one arrives. mergeConsent logs each case where
 * the new record replaces the old.
 */
package app.payload;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

import com.mbridge.msdk.click.n;

import log.LogManager;
import log.Logger;
import logging.LogProvider;

/**
 * Describes a consent state.
 */
@AnyThread
public final class PayloadConsent implements ConsentState {

    public static final Logger logger;

    static {
        final LogManager logManager = LogProvider.getManager();
        logger = n.c(logManager, logManager, "Tracker", "PayloadConsent");
    }

    public final boolean applies;
    public final int answer;
    public final long timestamp;

    public PayloadConsent(final boolean applies, final int answer, final long timestamp) {
        this.applies = applies;
        this.answer = answer;
        this.timestamp = timestamp;
    }

    /**
     * Picks the consent state to keep. An answer of 1 means not answered.
     */
    @Nullable
    public static ConsentState mergeConsent(@Nullable ConsentState oldState, @Nullable ConsentState newState) {
        // A null new state never replaces anything, so the old state comes back unchanged, even if
        // it is null.
        if (newState == null) {
            return oldState;
        }
        if (oldState == null) {
            logger.log("Consent updated unknown to known");
            return newState;
        }
        // Both states are cast to PayloadConsent, so any other ConsentState type throws
        // ClassCastException here. Example: old answer 1, new answer 2, so the new one is kept.
        if (((PayloadConsent) newState).answer != 1 && ((PayloadConsent) oldState).answer == 1) {
            logger.log("Consent updated not answered to answered");
            return newState;
        }
        // Example: old applies with answer 1 and new does not apply, so the new one is kept
        // whatever its answer.
        if (((PayloadConsent) oldState).applies
            && !((PayloadConsent) newState).applies
            && ((PayloadConsent) oldState).answer == 1
        ) {
            logger.log("Consent updated not applies to not applies");
            return newState;
        }
        // Otherwise the old state wins, for example old answered and new answer 1.
        return oldState;
    }
}
