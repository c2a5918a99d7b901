/*
 * Adapts an RxJava Single to an Observable. Each subscription subscribes the source with a new
 * wrapper observer. The wrapper passes on onSubscribe, turns the success value into onNext
 * followed by onComplete through DeferredScalarDisposable.complete, and forwards the first error.
 * Disposing the downstream handle disposes both the wrapper's scalar state and the upstream
 * subscription.
 */
package app.rx;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.DeferredScalarDisposable;
import io.reactivex.plugins.RxJavaPlugins;

public final class SingleToObservable<T> extends Observable<T> {
    public final SingleSource<? extends T> source;

    /**
     * The parameter is a raw Single, so nothing here checks that it emits T.
     */
    public SingleToObservable(Single source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        // Each observer gets its own wrapper and its own subscription to the source.
        this.source.subscribe(new SingleToObservableObserver<>(observer));
    }

    public static final class SingleToObservableObserver<T> extends DeferredScalarDisposable<T> implements SingleObserver<T> {
        private static final long serialVersionUID = 3786543492451018833L;
        public Disposable upstream;

        public SingleToObservableObserver(Observer<? super T> observer) {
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
            // error goes to RxJavaPlugins.onError.
            if ((get() & 54) != 0) {
                RxJavaPlugins.onError(error);
            } else {
                // State 2 is set first, so a second onError fails the mask check and skips
                // downstream.
                lazySet(2);
                this.downstream.onError(error);
            }
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // validate rejects a second onSubscribe because the field is already set; it disposes
            // the extra disposable, so downstream sees onSubscribe only once.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                // Downstream receives this wrapper, not the upstream disposable, so its dispose
                // goes through the override above.
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T value) {
            complete(value);
        }
    }
}
