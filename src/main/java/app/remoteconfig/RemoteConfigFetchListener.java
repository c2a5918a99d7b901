package app.remoteconfig;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Map;

import app.storage.PrefsStore;
import remoteconfig.RemoteConfigViewModel;

/**
 * Handles a remote config fetch result. On success it copies known keys into PrefsStore, then
 * reschedules message 1 on the owner's handler either way.
 */
public final class RemoteConfigFetchListener implements OnCompleteListener<Boolean> {
    public final RemoteConfigViewModel owner;
    public RemoteConfigFetchListener(RemoteConfigViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task<Boolean> task) {
        if (task.isSuccessful()) {
            System.currentTimeMillis();
            // Every active key with its value, as the remote config holds them after activation.
            Map<String, FirebaseRemoteConfigValue> hashMap = this.owner.remoteConfig.getAll();
            // The names compared below are distinct, so each key triggers at most one write.
            for (Map.Entry<String, FirebaseRemoteConfigValue> entry : hashMap.entrySet()) {
                String key = entry.getKey();
                FirebaseRemoteConfigValue value = entry.getValue();
                // An exception drops only this key's write; the other keys are still applied.
                try {
                    if (TextUtils.equals("key_ad_49", key)) {
                        String string2 = value.asString();
                        // setAdKey is static, so this value is not tied to this owner.
                        RemoteConfigViewModel.setAdKey(string2);
                    }
                    if (TextUtils.equals("key_percent_lock_4d", key)) {
                        // writeInt takes the value first, unlike writeBoolean. The long is
                        // narrowed by cast, so 4294967297 becomes 1.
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
            // The pending message was removed just above, so only one stays queued; 86400000 ms =
            // 24 × 60 × 60 × 1000.
            this.owner.handler.sendEmptyMessageDelayed(1, 86400000L);
        }
        else {
            // Re-post message 1 after fifteen minutes on failure
            this.owner.handler.removeMessages(1);
            // 900000 ms = 15 × 60 × 1000, so a failed fetch retries far sooner than a successful
            // one refreshes.
            this.owner.handler.sendEmptyMessageDelayed(1, 900000L);
        }
    }
}
