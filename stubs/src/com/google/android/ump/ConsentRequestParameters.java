// Stand-in for the User Messaging Platform consent SDK (not served): called members only.
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static final class Builder {
        /**
         * Ignores the flag and keeps nothing, unlike the UMP SDK, whose builder stores it and
         * sends it with the consent request.
         */
        public Builder setTagForUnderAgeOfConsent(boolean underAge) { return this; }
        public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
    }
}
