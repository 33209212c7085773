package com.symerel.network.schedulers;

import io.reactivex.ObservableTransformer;

/**
 * Where a presenter's requests run and where their results arrive.
 */
public interface BaseSchedulerProvider {
    <T> ObservableTransformer<T, T> applySchedulers();
}
