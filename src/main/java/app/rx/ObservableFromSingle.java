package app.rx;

import fc.l;
import fc.r_2;
import fc.t_2;
import fc.u_2;
import fc.v_2;

import jc.c_2;

import mc.i;

public final class ObservableFromSingle<T> extends l<T> {
    public final v_2<? extends T> source;

    public ObservableFromSingle(t_2 source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(r_2<? super T> observer) {
        this.source.a(new ObservableFromSingleObserver<>(observer));
    }

    public static final class ObservableFromSingleObserver<T> extends i<T> implements u_2<T> {
        private static final long serialVersionUID = 3786543492451018833L;
        public gc.b_2 upstream;

        public ObservableFromSingleObserver(r_2<? super T> observer) {
            super(observer);
        }

        @Override
        public final void dispose() {
            super.dispose();
            // Also disposes the upstream single so cancelling the observable stops it.
            this.upstream.dispose();
        }

        @Override
        public final void onError(Throwable error) {
            // If any bit of mask 54 is already set in the state, downstream is skipped and the
            // error goes to yc.a_2.b.
            if ((get() & 54) != 0) {
                yc.a_2.b(error);
            } else {
                // State 2 is set first, so a second onError fails the mask check and skips
                // downstream.
                lazySet(2);
                this.a.onError(error);
            }
        }

        @Override
        public final void onSubscribe(gc.b_2 disposable) {
            if (c_2.f(this.upstream, disposable)) {
                this.upstream = disposable;
                this.a.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T value) {
            a(value);
        }
    }
}
