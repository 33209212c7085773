package com.symerel.network.schedulers;

import com.symerel.network.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests run on the io threads; results arrive on the main thread. Errors arrive as
 * ApiException, also in the chains without ResponseTransformer that cast them.
 */
public class SchedulerProvider implements BaseSchedulerProvider {
    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    private SchedulerProvider() {
    }

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Throwable throwable) {
                        return Observable.error(ApiException.from(throwable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
