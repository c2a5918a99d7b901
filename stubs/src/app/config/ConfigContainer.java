// Stand-in for Firebase Remote Config's internal value getter (firebase-config is not served):
// holds the store of fetched and default values.
package app.config;

import app.config.store.ConfigStore;

public final class ConfigContainer {
    public final ConfigStore store = new ConfigStore();
}
