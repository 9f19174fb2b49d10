// Stand-in for com.huawei.hmf.tasks.OnCompleteListener of Huawei Mobile Services (vendor repository only, not on Maven Central).
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
