package app.rx;

import com.google.gson.internal.h_2;

import fc.t_2;
import fc.u_2;
import fc.v_2;

import ic.n;

public final class SingleMap<T, R> extends t_2<R> {
    public final v_2<? extends T> source;
    public final n<? super T, ? extends R> mapper;

    public SingleMap(v_2 source, kc.a_2.v_2 mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final void c(u_2<? super R> observer) {
        // Each subscriber gets its own mapping observer wrapped around the source.
        this.source.a(new SingleMapObserver(observer, this.mapper));
    }

    public static final class SingleMapObserver<T, R> implements u_2<T> {
        public final u_2<? super R> downstream;
        public final n<? super T, ? extends R> mapper;

        public SingleMapObserver(u_2<? super R> downstream, n<? super T, ? extends R> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public final void onError(Throwable error) {
            this.downstream.onError(error);
        }

        @Override
        public final void onSubscribe(gc.b_2 disposable) {
            this.downstream.onSubscribe(disposable);
        }

        @Override
        public final void onSuccess(T value) {
            Object mappedValue;
            try {
                mappedValue = this.mapper.apply(value);
                // A null mapper result is rejected here and goes to onError, like a thrown
                // exception.
                kc.b_2.b(mappedValue, "The mapper function returned a null value.");
            } catch (Throwable throwable) {
                h_2.c(throwable);
                // Returning after onError keeps downstream from also receiving onSuccess.
                onError(throwable);
                return;
            }
            // This runs outside the try, so an exception thrown by downstream is not routed back
            // into onError.
            this.downstream.onSuccess((R) mappedValue);
        }
    }
}
