// Stand-in (Huawei Mobile Services, not rebuilt): a task's failure listener.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
