package com.symerel.network.response;

import com.symerel.network.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Unwraps the server's envelope: code "200" emits the result; any other code, a missing result
 * and every upstream error (network, HTTP, JSON) arrive as an ApiException.
 */
public class ResponseTransformer {

    public static <T> ObservableTransformer<Response<T>, T> handleResult() {
        return upstream -> upstream
                .flatMap(response -> {
                    // RxJava emits no null, and no call expects an empty result (store_join's
                    // Response<String> included), so a missing result fails like a bad code.
                    if (!"200".equals(response.getCode()) || response.getResult() == null) {
                        return Observable.<T>error(new ApiException(response.getMessage(), null));
                    }
                    return Observable.just(response.getResult());
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Throwable throwable) {
                        return Observable.error(ApiException.from(throwable));
                    }
                });
    }
}
