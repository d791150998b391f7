// Stand-in (Huawei Mobile Services, not rebuilt): a task's complete listener.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
