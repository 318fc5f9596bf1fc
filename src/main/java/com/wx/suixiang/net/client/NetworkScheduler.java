/*
 * Gives requests one shared threading rule through Observable.compose: work subscribes on the io
 * pool, and results are delivered on the Android main thread.
 */
package com.wx.suixiang.net.client;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NetworkScheduler {

    /**
     * 给请求添加 线程调度: the request runs on the io scheduler, its result arrives on the main thread.
     */
    public static <T> ObservableTransformer<T, T> compose() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // observeOn affects only the operators and observers after it, so callbacks run on
                // the main thread, while subscribeOn decides where the upstream work starts.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
