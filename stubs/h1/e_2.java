// Stand-in (Huawei Mobile Services, not rebuilt): a task's complete listener.
package h1;

public interface e_2<TResult> {
    void onComplete(i_2<TResult> task);
}
