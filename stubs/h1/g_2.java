// Stand-in (Huawei Mobile Services, not rebuilt): a task's success listener.
package h1;

public interface g_2<TResult> {
    void onSuccess(TResult result);
}
