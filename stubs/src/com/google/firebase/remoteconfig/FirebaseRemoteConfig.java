// Stand-in for Firebase Remote Config (firebase-config is not served): only the members the app calls.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

/**
 * The "remote side" is a JSON object of key -> value: the file named by the system property
 * "standin.remoteconfig" (default stubs/remote_config.json, relative to the working directory),
 * else the class-path resource /remote_config.json, else a JSON string a test sets with
 * setStandInJson. Object values read as their JSON text.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private static String standInJson;

    private final Map<String, FirebaseRemoteConfigValue> active = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** For tests: the remote values to serve (null: back to the file). */
    public static void setStandInJson(String json) { standInJson = json; }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Fails when no remote JSON can be read, like a fetch with no network. */
    public Task<Boolean> fetchAndActivate() {
        try {
            JSONObject json = new JSONObject(readRemote());
            Map<String, FirebaseRemoteConfigValue> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, new Value(String.valueOf(json.get(key))));
            }
            synchronized (active) {
                active.clear();
                active.putAll(values);
            }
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

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        synchronized (active) {
            return Collections.unmodifiableMap(new HashMap<>(active));
        }
    }

    private FirebaseRemoteConfigValue value(String key) {
        synchronized (active) {
            FirebaseRemoteConfigValue v = active.get(key);
            return v != null ? v : new Value("");
        }
    }

    public String getString(String key) { return value(key).asString(); }
    public long getLong(String key) { return value(key).asLong(); }
    public boolean getBoolean(String key) { return value(key).asBoolean(); }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String text;

        Value(String text) { this.text = text; }

        @Override public String asString() { return text; }
        @Override public long asLong() {
            try { return Long.parseLong(text.trim()); } catch (NumberFormatException e) { return 0L; }
        }
        @Override public double asDouble() {
            try { return Double.parseDouble(text.trim()); } catch (NumberFormatException e) { return 0.0; }
        }
        @Override public boolean asBoolean() {
            String t = text.trim().toLowerCase();
            return t.equals("true") || t.equals("1") || t.equals("yes") || t.equals("on");
        }
    }
}
