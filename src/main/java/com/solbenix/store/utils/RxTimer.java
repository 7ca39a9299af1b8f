/*
 * Wraps RxJava timers whose callbacks run on the Android main thread, and keeps the handle of the
 * latest subscription in one field so cancel can stop it. timer fires once, interval repeats until
 * cancelled, and intervalRange counts down once per second. Starting a second timer on the same
 * instance overwrites that handle, so cancel then stops only the newest one.
 */
package com.solbenix.store.utils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 定时器
 */


public class RxTimer {

    /**
     * Set by every start method and read by cancel. It stays null until the first start.
     */
    private Disposable mDisposable;

    /**
     * milliseconds毫秒后执行next事件
     *
     * @param milliseconds 毫秒
     */
    public void timer(long milliseconds, final RxAction rxAction) {
        // Emits a single 0L after the delay and then completes, so the action always receives 0
        // and onComplete disposes this subscription, not a timer started after it.
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (rxAction != null) {
                            rxAction.action(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        disposable.dispose();
                    }
                });
    }

    /**
     * 每隔milliseconds毫秒后执行next事件
     *
     * @param milliseconds 毫秒
     */
    public void interval(long milliseconds, final RxAction rxAction) {
        // Emits 0, 1, 2 and so on, with the first tick after one full period. It never completes
        // by itself, so it runs until cancel is called.
        Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (rxAction != null) {
                            rxAction.action(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        cancel();
                    }
                });
    }

    /**
     * 倒计时
     *
     * @param size     倒计时总数
     */
    public void intervalRange(long size, final RxAction rxAction) {
        // Emits 0 to size-1, one per second with no initial delay, and the action receives size
        // minus the tick: size 3 gives 3, 2, 1 and never 0. Here the disposable comes from
        // subscribe rather than from onSubscribe.
        mDisposable = Observable.intervalRange(0, size, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    if (rxAction != null) {
                        rxAction.action(size - aLong);
                    }
                })
                .doOnComplete(() -> cancel())
                .subscribe();
    }

    /**
     * Does nothing if no timer has started or the latest one is already disposed, so calling it
     * twice or after completion has no effect.
     */
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }


    public interface RxAction {
        void action(long count);
    }


}
