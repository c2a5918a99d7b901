// Stand-in for Firebase Remote Config (not served): called members only.
package com.google.firebase.remoteconfig;

import app.config.ConfigContainer;
import app.config.store.ConfigCache;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.json.JSONObject;

/**
 * The "remote side" is a JSON object of key -> value: the file named by the system property
 * "standin.remoteconfig" (default stubs/remote_config.json, relative to the working directory),
 * else the class-path resource /remote_config.json, else a JSON string a test sets with
 * setStandInJson. Object values read as their JSON text. The activated values sit in
 * container.store.activeCache.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private static String standInJson;

    public final ConfigContainer container = new ConfigContainer();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** For tests: the remote values to serve (null: back to the file). */
    public static void setStandInJson(String json) { standInJson = json; }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Ignores the settings, which the Firebase SDK would apply to later fetches.
        return Tasks.forResult(null);
    }

    /** Fails when no remote JSON can be read, like a fetch with no network. */
    public Task<Boolean> fetchAndActivate() {
        // Finishes before returning and hands back a completed task, unlike Firebase, whose fetch
        // runs over the network and completes later.
        try {
            container.store.activeCache = new ConfigCache(new JSONObject(readRemote()));
            // Always true, whereas Firebase resolves true only when newly fetched values were
            // activated.
            return Tasks.forResult(true);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    private static String readRemote() throws Exception {
        if (standInJson != null) return standInJson;
        File file = new File(System.getProperty("standin.remoteconfig", "stubs/remote_config.json"));
        if (file.isFile()) return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("/remote_config.json")) {
            if (in == null) throw new IllegalStateException("no remote config (stand-in)");
            byte[] buffer = new byte[in.available() > 0 ? in.available() : 65536];
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
