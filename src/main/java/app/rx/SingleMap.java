/*
 * Maps the single success value of a source through a function. Subscribing to this Single
 * subscribes the source with an inner observer, which forwards onSubscribe and onError unchanged
 * and emits the mapped value downstream. A mapper that throws or returns null turns the success
 * into an onError, while fatal throwables are rethrown instead of delivered.
 */
package app.rx;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;

public final class SingleMap<T, R> extends Single<R> {
    public final SingleSource<? extends T> source;
    public final Function<? super T, ? extends R> mapper;

    public SingleMap(SingleSource source, Function mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super R> observer) {
        // Each downstream subscriber gets its own source subscription and observer; nothing is
        // shared between subscriptions.
        this.source.subscribe(new SingleMapObserver(observer, this.mapper));
    }

    public static final class SingleMapObserver<T, R> implements SingleObserver<T> {
        public final SingleObserver<? super R> downstream;
        public final Function<? super T, ? extends R> mapper;

        public SingleMapObserver(SingleObserver<? super R> downstream, Function<? super T, ? extends R> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public final void onError(Throwable error) {
            this.downstream.onError(error);
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            this.downstream.onSubscribe(disposable);
        }

        @Override
        public final void onSuccess(T value) {
            Object mappedValue;
            try {
                mappedValue = this.mapper.apply(value);
                // A null result is rejected here so that the catch below reports it as an error
                // instead of emitting null.
                ObjectHelper.requireNonNull(mappedValue, "The mapper function returned a null value.");
            } catch (Throwable throwable) {
                // Errors such as VirtualMachineError are rethrown here rather than passed
                // downstream.
                Exceptions.throwIfFatal(throwable);
                onError(throwable);
                // Returning keeps onSuccess from also being signalled after the error.
                return;
            }
            this.downstream.onSuccess((R) mappedValue);
        }
    }
}
