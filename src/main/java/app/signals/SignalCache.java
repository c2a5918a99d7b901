/*
 * Holds an untyped ConcurrentHashMap that can be used from several threads.
 */
package app.signals;

import java.util.concurrent.ConcurrentHashMap;

public final class SignalCache<T> {
    public final ConcurrentHashMap cache = new ConcurrentHashMap<>();

}
