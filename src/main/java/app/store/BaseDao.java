/*
 * Base class for database access objects: it holds an injected SQLiteDatabase and CursorHelper and
 * offers a transaction wrapper plus two raw-query helpers. Each helper reaches the database
 * through getDatabase, which asks the app component to re-inject this object when the held
 * database is closed.
 */
package app.store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.di.component.AppComponent;
import app.util.CursorHelper;
import functions.Callable2;
import callbacks.CursorConsumer;
import functions.CursorMapper;

import javax.inject.Inject;

public class BaseDao {

    @Inject
    protected SQLiteDatabase database;
    @Inject
    protected CursorHelper cursorHelper;

    public long runInTransaction(Callable2<Long> operation) {
        // Stays 0 if beginTransaction or the operation throws, so callers cannot tell that case
        // from an operation that returned 0.
        long result = 0;
        try {
            getDatabase().beginTransaction();
            result = operation.call();
            getDatabase().setTransactionSuccessful();
        } catch (Exception ex) {
            // ending without marking success rolls the transaction back
        } finally {
            try {
                getDatabase().endTransaction();
            } catch (Exception ex) {
                ex.toString();
            }
        }

        return result;
    }

    /**
     * Returns null both when the mapper yields null and when rawQuery or the mapping throws
     * IllegalStateException; other exceptions propagate.
     */
    public <T> T queryOne(String query, CursorMapper<T, Cursor> mapper) {
        T result = null;
        try {
            Cursor cursor = getDatabase().rawQuery(query, null);
            result = cursorHelper.map(cursor, mapper);

        } catch (IllegalStateException ex) {
            ex.toString();
        }

        return result;
    }

    public SQLiteDatabase getDatabase() {
        // The database field must already be injected; if it is null, this call throws.
        if (!database.isOpen()) {
            // re-inject the database once it has been closed
            AppComponent.get().getComponent().inject5(this);
        }
        return database;
    }

    public void queryEach(String query, String[] args, CursorConsumer<Cursor> consumer) {

        try {
            Cursor cursor = getDatabase().rawQuery(query, args);
            cursorHelper.consume(cursor, consumer);

        } catch (IllegalStateException ex) {
            ex.toString();
        }

    }

}
