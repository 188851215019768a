// Stand-in for Play services' Task (com.google.android.gms:play-services-tasks): only what a
// completed token request needs (its outcome and addOnCompleteListener).
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    /**
     * As in Play services, the listener runs on the main thread, after the caller returns.
     */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
