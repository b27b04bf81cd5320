package functions;

/** Reads one value out of the current row of a cursor. */
public interface CursorMapper<T, C> {
    T map(C cursor);
}
