/*
 * Handles a completed remote config fetch task and then re-posts message 1 on the owner's handler.
 * On success it first collects the keys of the active and default caches and gives each one an
 * entry, taking the active cache before the defaults. When the active cache holds a key, it
 * notifies the store's listeners. It then copies the recognised keys into PrefsStore or the
 * owner's ad key. Whether or not the task succeeded, any pending message 1 is replaced with a
 * delayed one, and the delay is longer after success than after failure.
 */
package app.remoteconfig;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONException;

import app.config.ConfigContainer;
import app.config.ConfigValue;

import app.storage.PrefsStore;

import app.config.store.ConfigCache;
import app.config.store.ConfigEntry;
import app.config.store.ConfigStore;
import remoteconfig.RemoteConfigViewModel;

/**
 * Built with the view model whose remote config container, handler and static ad-key setter it
 * uses; it holds no other state.
 */
public final class RemoteConfigFetchListener implements OnCompleteListener<Boolean> {
    public final RemoteConfigViewModel owner;
    public RemoteConfigFetchListener(RemoteConfigViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        // The task's Boolean result is never read; only success or failure decides the branch.
        if (task.isSuccessful()) {
            // The container and store are looked up when the task completes, so they reflect the
            // owner's state at that moment.
            ConfigContainer container = this.owner.remoteConfig.container;
            ConfigStore store = container.store;
            HashMap<String, ConfigValue> configValues = new HashMap<>();
            // A set merges the two key lists, so a key found in both caches is resolved and stored
            // once.
            HashSet<String> keys = new HashSet<String>();
            keys.addAll(ConfigStore.getKeys(store.activeCache));
            keys.addAll(ConfigStore.getKeys(store.defaultCache));
            // Resolve each key from the active configs first, then from the defaults
            for (String key : keys) {
                String value;
                ConfigValue fetchedConfigValue;
                // The valid active cache is fetched again for each key; a null result means there
                // is no usable active cache, and the key falls through to the defaults.
                ConfigCache activeConfigsCache = ConfigStore.getValidCache(store.activeCache);
                if (activeConfigsCache != null) {
                    try {
                        // A key missing from the JSON makes getString throw JSONException, which
                        // is handled the same as an absent value.
                        value = activeConfigsCache.json.getString(key);
                    }
                    catch (JSONException e) {
                        value = null;
                    }
                }
                else {
                    value = null;
                }
                if (value != null) {
                    ConfigCache validActiveConfigsCache = ConfigStore.getValidCache(store.activeCache);
                    if (validActiveConfigsCache != null) {
                        // Holding the listeners lock while iterating stops other threads from
                        // changing the collection mid-loop. Each callback runs later on the
                        // store's executor, outside the lock, and receives the key and the active
                        // cache.
                        synchronized (store.listeners) {
                            for (BiConsumer listener : store.listeners) {
                                store.executor.execute(() -> listener.accept(key, validActiveConfigsCache));
                            }
                        }
                    }
                    // The number stored with the string records where it came from: 2 for the
                    // active cache, 1 for the defaults and 0 for neither, as the three branches
                    // show.
                    fetchedConfigValue = new ConfigEntry(value, 2);
                }
                else {
                    String defaultValue;
                    ConfigCache defaultConfigCache = ConfigStore.getValidCache(store.defaultCache);
                    if (defaultConfigCache != null) {
                        try {
                            defaultValue = defaultConfigCache.json.getString(key);
                        }
                        catch (JSONException e) {
                            defaultValue = null;
                        }
                    }
                    else {
                        defaultValue = null;
                    }
                    if (defaultValue != null) {
                        fetchedConfigValue = new ConfigEntry(defaultValue, 1);
                    }
                    else {
                        // When neither cache has the key, a warning is logged and an empty string
                        // entry is stored, so every collected key still gets an entry.
                        Log.w("FirebaseRemoteConfig", String.format("No value of type '%s' exists for parameter key '%s'.", "FirebaseRemoteConfigValue", key));
                        fetchedConfigValue = new ConfigEntry("", 0);
                    }
                }
                // All values are resolved before any are applied, so every listener notification
                // is submitted before preferences change.
                configValues.put(key, fetchedConfigValue);
            }
            // HashMap iteration order is unspecified, so these writes must not depend on each
            // other's order; each key matches at most one of the fixed names below.
            for (Map.Entry<String, ConfigValue> entry : configValues.entrySet()) {
                String key = entry.getKey();
                ConfigValue value = entry.getValue();
                // One try block covers every check for an entry. If a conversion throws, such as
                // asLong on non-numeric text, only that entry is skipped and the loop continues.
                try {
                    if (TextUtils.equals("key_ad_49", key)) {
                        String adConfig = value.asString();
                        // The ad key goes to a static setter on the view model rather than into
                        // PrefsStore.
                        RemoteConfigViewModel.setAdKey(adConfig);
                    }
                    if (TextUtils.equals("key_percent_lock_4d", key)) {
                        // Casting the long to int keeps only its low 32 bits, so 4294967297 is
                        // stored as 1. Note that writeInt takes the value before the name, while
                        // writeBoolean takes the name first.
                        PrefsStore.INSTANCE.writeInt((int) value.asLong(), "percent_lock_4d");
                    }
                    if (TextUtils.equals("key_percent_lock_live", key)) {
                        PrefsStore.INSTANCE.writeInt((int) value.asLong(), "percent_lock_live");
                    }
                    if (TextUtils.equals("key_percent_lock_4k", key)) {
                        PrefsStore.INSTANCE.writeInt((int) value.asLong(), "percent_lock_4k");
                    }
                    if (TextUtils.equals("key_save_rewarded_enable", key)) {
                        PrefsStore.INSTANCE.writeBoolean("save_rewarded_enable", value.asBoolean());
                    }
                    if (TextUtils.equals("key_show_rewarded_dialog_enable", key)) {
                        PrefsStore.INSTANCE.writeBoolean("rewarded_dialog_enable", value.asBoolean());
                    }
                    if (TextUtils.equals("key_into_preview_inst_enable", key)) {
                        PrefsStore.INSTANCE.writeBoolean("into_preview_inst_enable", value.asBoolean());
                    }
                    if (TextUtils.equals("key_into_result_inst_enable", key)) {
                        PrefsStore.INSTANCE.writeBoolean("into_result_inst_enable", value.asBoolean());
                    }
                    if (TextUtils.equals("key_main_drainage_4k_enable", key)) {
                        PrefsStore.INSTANCE.writeBoolean("main_drainage_4k_enable", value.asBoolean());
                    }
                    if (TextUtils.equals("key_switch_count_for_show_ad", key)) {
                        PrefsStore.INSTANCE.writeInt((int) value.asLong(), "switch_count_for_show_ad");
                    }
                    if (TextUtils.equals("key_switch_inst_ad_enable", key)) {
                        PrefsStore.INSTANCE.writeBoolean("switch_inst_ad_enable", value.asBoolean());
                    }
                    if (TextUtils.equals("key_switch_inst_ad_percent", key)) {
                        PrefsStore.INSTANCE.writeInt((int) value.asLong(), "switch_inst_ad_percent");
                    }
                    if (TextUtils.equals("key_preview_list_scroll_enable", key)) {
                        PrefsStore.INSTANCE.writeBoolean("preview_list_scroll_enable", value.asBoolean());
                    }
                    if (TextUtils.equals("key_show_splash_screen_ad_enable", key)) {
                        PrefsStore.INSTANCE.writeBoolean("show_splash_screen_ad_enable", value.asBoolean());
                    }
                    if (TextUtils.equals("key_show_splash_guide_ad_enable", key)) {
                        PrefsStore.INSTANCE.writeBoolean("show_splash_guide_ad_enable", value.asBoolean());
                    }
                    if (TextUtils.equals("key_native_guide_enable", key)) {
                        PrefsStore.INSTANCE.writeBoolean("native_guide_enable", value.asBoolean());
                    }
                    if (TextUtils.equals("key_banner_bottom_enable", key)) {
                        // Stored names do not always equal the key without its key_ prefix, as
                        // banner_ad_bottom_enable shows here, so a stored name cannot be derived
                        // by stripping the prefix.
                        PrefsStore.INSTANCE.writeBoolean("banner_ad_bottom_enable", value.asBoolean());
                    }
                    if (TextUtils.equals("key_banner_recycle_enable", key)) {
                        PrefsStore.INSTANCE.writeBoolean("banner_recycle_enable", value.asBoolean());
                    }
                    if (TextUtils.equals("key_banner_collapse_enable", key)) {
                        PrefsStore.INSTANCE.writeBoolean("banner_ad_collapse_enable", value.asBoolean());
                    }
                    if (TextUtils.equals("key_inst_guide_enable", key)) {
                        PrefsStore.INSTANCE.writeBoolean("inst_guide_enable", value.asBoolean());
                    }
                    if (TextUtils.equals("key_show_inst_loading", key)) {
                        PrefsStore.INSTANCE.writeBoolean("inst_loading_dialog_enable", value.asBoolean());
                    }
                    if (TextUtils.equals("key_inst_exit_enable", key)) {
                        PrefsStore.INSTANCE.writeBoolean("inst_exit_enable", value.asBoolean());
                    }
                }
                catch (Exception ignored) {

                }
            }
            // Re-post message 1 after one day on success
            this.owner.handler.removeMessages(1);
            // Removing message 1 before posting keeps repeated completions from piling up several
            // pending copies; 86400000 ms is 24 × 60 × 60 × 1000.
            this.owner.handler.sendEmptyMessageDelayed(1, 86400000L);
        }
        else {
            // Re-post message 1 after fifteen minutes on failure
            this.owner.handler.removeMessages(1);
            // 900000 ms is 15 × 60 × 1000, so a failed fetch is followed far sooner than a
            // successful one; removing first again leaves a single pending copy.
            this.owner.handler.sendEmptyMessageDelayed(1, 900000L);
        }
    }
}
