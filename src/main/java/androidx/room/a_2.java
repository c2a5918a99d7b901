/*
 * Runnable that picks one of four actions by kind. Kind 0 passes an AutoCloser and a method name
 * to PrivateLambda.run, kinds 1 and 2 pass the target to static calls, and any other kind closes a
 * download dialog.
 */
package androidx.room;

import com.vungle.ads.AnalyticsClient;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import dialog.DownloadDialog;

public final class a_2 implements Runnable {
   public final int a;
   public final Object b;

   public a_2(Object target, int kind) {
      this.a = kind;
      this.b = target;
   }

   @Override
   public final void run() {
      switch (this.a) {
         case 0:
            PrivateLambda.run(AutoCloser.class, "executeAutoCloser$lambda$0", (AutoCloser)this.b);
            break;
         case 1:
            com.applovin.impl.a.a.a_2.d((com.applovin.impl.a.a.a_2)this.b);
            break;
         case 2:
            AnalyticsClient.c((VungleThreadPoolExecutor)this.b);
            break;
         default:
            DownloadDialog dialog = (DownloadDialog)this.b;
            Intrinsics.checkNotNullParameter(dialog, "this$0");
            // The dialog is dismissed before its cancel callback runs, and that callback is
            // optional: a null onCancel leaves only the dismissal.
            dialog.dismiss();
            Function0<Unit> onCancel = dialog.getOnCancel();
            if (onCancel != null) {
               onCancel.invoke();
            }
      }
   }
}
