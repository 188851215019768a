// Stand-in for Play services' OnCompleteListener (com.google.android.gms:play-services-tasks),
// the listener the Firebase messaging stand-in's token Task reports to.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
