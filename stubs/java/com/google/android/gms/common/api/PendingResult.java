/*
 * Stand-in for Google Play services' PendingResult: holds a result that is already known and hands
 * it to the callback once, later on the main looper, as the real one answers asynchronously.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R> {

    private final R result;
    private ResultCallback<? super R> callback;
    private boolean scheduled;
    private boolean delivered;
    private boolean cancelled;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * The result goes to the callback set last before delivery; it is delivered at most once.
     */
    public synchronized void setResultCallback(ResultCallback<? super R> callback) {
        this.callback = callback;
        if (scheduled || delivered || cancelled) {
            return;
        }
        scheduled = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    public synchronized void cancel() {
        cancelled = true;
    }

    private void deliver() {
        ResultCallback<? super R> target;
        synchronized (this) {
            if (cancelled || delivered || callback == null) {
                return;
            }
            delivered = true;
            target = callback;
        }
        target.onResult(result);
    }
}
