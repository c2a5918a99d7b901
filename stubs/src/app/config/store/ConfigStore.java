// Stand-in for Firebase Remote Config's internal config caches (firebase-config is not served):
// the activated values, no defaults, listeners run in place.
package app.config.store;

import com.google.android.gms.common.util.BiConsumer;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ConfigStore {
    public volatile ConfigCache activeCache;
    public volatile ConfigCache defaultCache;
    public final Set<BiConsumer<String, ConfigCache>> listeners = new HashSet<>();
    public final Executor executor = Runnable::run;

    /** The cache as it is; the stand-in's caches never expire. */
    public static ConfigCache getValidCache(ConfigCache cache) {
        return cache;
    }

    public static Set<String> getKeys(ConfigCache cache) {
        if (cache == null) return Collections.emptySet();
        Set<String> keys = new HashSet<>();
        for (Iterator<String> it = cache.json.keys(); it.hasNext(); ) keys.add(it.next());
        return keys;
    }
}
