// Stand-in for Firebase datatransport internals (not served): only the members the app's copied code calls; does nothing.
package n2;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
