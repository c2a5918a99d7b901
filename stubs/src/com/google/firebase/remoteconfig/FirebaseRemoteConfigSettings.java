// Stand-in for Firebase Remote Config (not served): called members only.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(long seconds) { minimumFetchIntervalInSeconds = seconds; }

    public long getMinimumFetchIntervalInSeconds() { return minimumFetchIntervalInSeconds; }

    public static class Builder {
        private long seconds = 43200L;

        /**
         * Accepts a negative interval, which the Firebase builder rejects with
         * IllegalArgumentException.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) { this.seconds = seconds; return this; }
        public FirebaseRemoteConfigSettings build() { return new FirebaseRemoteConfigSettings(seconds); }
    }
}
