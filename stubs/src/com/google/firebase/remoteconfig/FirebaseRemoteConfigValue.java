// Stand-in for Firebase Remote Config (firebase-config is not served): only the members the app calls.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();
    long asLong();
    double asDouble();
    boolean asBoolean();
}
