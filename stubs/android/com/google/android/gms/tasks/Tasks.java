// Stand-in for Play services' Tasks (com.google.android.gms:play-services-tasks): only
// forResult, a Task that is already complete, used by the Firebase messaging stand-in.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Makes Tasks that have already succeeded; Play services' Tasks also has forException, call and
 * await, which are absent here.
 */
public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(final TResult result) {
        return new Task<TResult>() {
            @Override
            public boolean isSuccessful() {
                return true;
            }

            @Override
            public TResult getResult() {
                return result;
            }

            @Override
            public Exception getException() {
                return null;
            }

            @Override
            public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
                final Task<TResult> task = this;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(task);
                    }
                });
                return this;
            }
        };
    }
}
