// Stand-in for com.huawei.hmf.tasks.Task of Huawei Mobile Services (vendor repository only, not on Maven Central): the result of an asynchronous HMS call.
package com.huawei.hmf.tasks;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract Exception getException();

    /**
     * The listener is told once the task is complete (at once if it already is).
     */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
