// Stand-in for Firebase datatransport internals (not served): called members only; does nothing.
package n2;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
