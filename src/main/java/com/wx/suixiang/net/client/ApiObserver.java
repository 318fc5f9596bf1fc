/*
 * Adapts an RxJava Observer to three callbacks: each item goes to onReqSuccess, an error to
 * onReqFailed as its message only, and normal completion to onReqComplete.
 */
package com.wx.suixiang.net.client;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ApiObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T resp) {
        onReqSuccess(resp);
    }

    @Override
    public void onError(Throwable e) {
        // getMessage may be null, and after an error onComplete is not called, so onReqComplete
        // does not run.
        onReqFailed(e.getMessage());
    }

    @Override
    public void onComplete() {
        onReqComplete();
    }

    public abstract void onReqSuccess(T data);

    public abstract void onReqFailed(String errorMsg);

    public abstract void onReqComplete();
}
