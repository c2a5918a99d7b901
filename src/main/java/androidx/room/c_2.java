package androidx.room;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.impl.sdk.ae_2;
import com.x4d.live.wallpaper.pixel4d.hd4k.MyApp;

import ge.Intrinsics;

/**
 * Runnable that picks one action by kind; b must have the type that kind casts to.
 */
public final class c_2 implements Runnable {
   public final int a;
   public final Object b;

   public c_2(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 0:
            InvalidationTracker.a((InvalidationTracker)this.b);
            break;
         case 1:
            MessagingServiceImpl.b((AppLovinCommunicatorMessage)this.b);
            break;
         case 2:
            ae_2.c((ae_2)this.b);
            break;
         case 3:
            MyApp app = (MyApp)this.b;
            MyApp instance = MyApp.instance;
            // Throws on a null app before loadNativeGuide is called.
            Intrinsics.checkNotNullParameter(app, "this$0");
            app.loadNativeGuide();
            break;
         default:
            io.sentry.android.core.v_2 watcher = (io.sentry.android.core.v_2)this.b;
            // getClass() works as a null check: a null watcher throws here, before the process
            // lifecycle is touched.
            watcher.getClass();
            // Lifecycle observers are expected to be removed on the main thread.
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(watcher.a);
      }
   }
}
