/*
 * Stores and reads permission records in the permissions_response table, each row pairing an
 * integer type_id with a permissionsData string. The constructor builds one statement holder per
 * kind of write on the shared RoomDatabase. Each write method wraps its statement in a transaction
 * that commits only if no exception is thrown. Reads bind the requested type into a pooled query,
 * map at most the first row, and then close the cursor and return the query to the pool. Each
 * instance method asserts that it is not running on the main thread.
 */
package com.ixlevio.accesscontrol.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class PermissionsDao_Impl implements PermissionsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PermissionsData> __insertionAdapterOfPermissionsData;

  private final EntityDeletionOrUpdateAdapter<PermissionsData> __deletionAdapterOfPermissionsData;

  private final EntityDeletionOrUpdateAdapter<PermissionsData> __updateAdapterOfPermissionsData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PermissionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Writes every column with INSERT OR REPLACE, so if a new row hits a uniqueness conflict,
    // SQLite deletes the existing row and inserts the new one instead of failing.
    this.__insertionAdapterOfPermissionsData = new EntityInsertionAdapter<PermissionsData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `permissions_response` (`type_id`,`permissionsData`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PermissionsData value) {
        // The bindings follow the column order in the query: 1 is type_id and 2 is
        // permissionsData. A null field is stored as SQL NULL rather than being converted to a
        // default.
        if (value.getType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getType());
        }
        if (value.getPermissionsData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPermissionsData());
        }
      }
    };
    // Deletes only the row whose type_id equals the entity's type. The permissionsData field is
    // ignored, so any object that carries the right type removes the stored row.
    this.__deletionAdapterOfPermissionsData = new EntityDeletionOrUpdateAdapter<PermissionsData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `permissions_response` WHERE `type_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PermissionsData value) {
        if (value.getType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getType());
        }
      }
    };
    // The type is bound twice, to the SET value (1) and the WHERE key (3), so the key never
    // changes. If no row has that type, nothing is updated. A null type gives "type_id = NULL" in
    // the WHERE clause, which matches no row in SQL.
    this.__updateAdapterOfPermissionsData = new EntityDeletionOrUpdateAdapter<PermissionsData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `permissions_response` SET `type_id` = ?,`permissionsData` = ? WHERE `type_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PermissionsData value) {
        if (value.getType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getType());
        }
        if (value.getPermissionsData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPermissionsData());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getType());
        }
      }
    };
    // A single compiled statement that empties the whole table. It is reused across calls through
    // acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM permissions_response";
        return _query;
      }
    };
  }

  /**
   * All passed records are written in one transaction, so a failure partway through rolls back the
   * ones already inserted.
   */
  @Override
  public void upsert(final PermissionsData... data) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPermissionsData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PermissionsData data) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPermissionsData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    // The shared statement is acquired before the transaction opens. Release happens in the
    // finally block after endTransaction, so the statement goes back to its holder even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public PermissionsData getPermissionsByType(final int type) {
    // The query is taken from Room's query pool and must be released. The finally block does this
    // after the cursor is closed.
    final String _sql = "SELECT * FROM permissions_response WHERE type_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails at once if the table lacks the column, instead of reading from
      // index -1.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
      final int _cursorIndexOfPermissionsData = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionsData");
      final PermissionsData _result;
      // Only the first matching row is used, and no match returns null. For example, with rows
      // typed 3 and 5, asking for 4 returns null.
      if(_cursor.moveToFirst()) {
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final String _tmpPermissionsData;
        if (_cursor.isNull(_cursorIndexOfPermissionsData)) {
          _tmpPermissionsData = null;
        } else {
          _tmpPermissionsData = _cursor.getString(_cursorIndexOfPermissionsData);
        }
        _result = new PermissionsData(_tmpType,_tmpPermissionsData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean isPermissionExistByType(final int type) {
    // EXISTS always yields exactly one row with 1 or 0, so no entity mapping is needed.
    final String _sql = "SELECT EXISTS(SELECT * FROM permissions_response WHERE type_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // True only when the first column of the single EXISTS row reads as a non-zero integer.
      // When no row matches, the result is false.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * handleMultiple runs the update once per record inside one transaction. The affected-row count
   * it produces is discarded.
   */
  @Override
  public void updatePermissionsData(final PermissionsData... permissionsData) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfPermissionsData.handleMultiple(permissionsData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list because every column here binds directly as a long or a string, with no
   * type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
