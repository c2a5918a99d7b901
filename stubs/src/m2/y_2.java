// Stand-in for Firebase datatransport internals (not served): called members only; does nothing.
package m2;

public class y_2 {
    public interface a_2 {
        Object apply(Object input);
    }

    public interface Clock {
        long a();
    }

    public Clock b;

    public Iterable B(f2.s_2 transportContext) {
        return null;
    }

    public void recordSuccess(Iterable events) {}
}
