// Stand-in for Firebase Remote Config (not served): called members only.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();
    long asLong();
    double asDouble();
    boolean asBoolean();
}
