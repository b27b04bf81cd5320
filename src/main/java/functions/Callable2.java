package functions;

/** A unit of work that returns a value and may throw, run inside a database transaction. */
public interface Callable2<T> {
    T call() throws Exception;
}
