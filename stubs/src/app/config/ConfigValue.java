// Stand-in for Firebase Remote Config's internal value type (firebase-config is not served).
package app.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

public interface ConfigValue extends FirebaseRemoteConfigValue {
}
