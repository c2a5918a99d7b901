/*
 * Holds a static, initially null instance slot and a shared lock object.
 */
package app.core;

import androidx.annotation.AnyThread;

@AnyThread
public final class InstanceHolder {
    public static InstanceHolder instance;

    public static final Object lock = new Object();
}
