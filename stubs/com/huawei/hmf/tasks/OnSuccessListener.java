// Stand-in (Huawei Mobile Services, not rebuilt): a task's success listener.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
