// Stand-in (Huawei Mobile Services, not rebuilt): a task. The stand-ins answer at once: a task is complete
// when made, and a listener added to it is called straight away.
package h1;

public class i_2<TResult> {
    private final TResult result;
    private final Exception exception;

    public i_2(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public i_2<TResult> addOnSuccessListener(g_2<TResult> listener) {
        if (isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }

    public i_2<TResult> addOnFailureListener(f_2 listener) {
        if (!isSuccessful()) {
            listener.onFailure(exception);
        }
        return this;
    }

    public i_2<TResult> addOnCompleteListener(e_2<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
