package network;

/**
 * The outcome of one server request as handed to observers: the body on success, or the failure.
 * A fresh instance holds neither until success() or error() is called.
 */
public class Resource<T> {

    private T data;
    private Throwable error;

    public void success(T data) {
        this.data = data;
        this.error = null;
    }

    public void error(Throwable error) {
        this.error = error;
        this.data = null;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }
}
