/*
 * Receives the AdMob SDK's initialization-complete callback and, when AdsBootstrap.debugLogging is
 * set, logs that initialization finished and then writes one line per mediation adapter with its
 * description and latency; with the flag off it only reads the adapter map.
 */
package ads.init;

import app.rating.AdsBootstrap;

import android.util.Log;

import ads.AdLogger;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Set;

public final class AdmobInitLogger implements OnInitializationCompleteListener {

  @Override
  public final void onInitializationComplete(InitializationStatus initializationStatus) {
    // Throws before the map is read if the SDK hands over null.
    Intrinsics.checkNotNullParameter(initializationStatus, "initializationStatus");
    Map<String, AdapterStatus> adapterStatusMap =
        initializationStatus.getAdapterStatusMap();
    Intrinsics.checkNotNullExpressionValue(adapterStatusMap, "initializationStatus.adapterStatusMap");
    if (AdsBootstrap.debugLogging) {
      Log.d("LOLAds-config", "admob is init");
    }
    Set<String> keySet = adapterStatusMap.keySet();
    // The flag is re-read for every adapter, and adapters whose status lookup returns null are
    // skipped.
    for (String name : keySet) {
      AdapterStatus adapterStatus = adapterStatusMap.get(name);
      if (AdsBootstrap.debugLogging && adapterStatus != null) {
        // Print an AdMob mediation adapter's status.
        String info = "Adapter name: "
                + name
                + ", Description: "
                + adapterStatus.getDescription()
                + ", Latency: "
                + adapterStatus.getLatency();
        Intrinsics.checkNotNullParameter(info, "info");
        AdLogger.debug("", info, "LOLAds-config");
      }
    }
  }
}
