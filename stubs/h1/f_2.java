// Stand-in (Huawei Mobile Services, not rebuilt): a task's failure listener.
package h1;

public interface f_2 {
    void onFailure(Exception exception);
}
