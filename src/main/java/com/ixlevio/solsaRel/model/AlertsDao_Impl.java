/*
 * Caches alert records in the alerts_report table and exposes them both as one-off reads and as
 * LiveData lists that refresh when the table changes. Each row holds an alert id, name, latest
 * epoch, an isNew flag stored as 1 or 0, and a dataExpiryTime. Writes go through per-kind
 * statement holders built once in the constructor and run inside a transaction that commits only
 * if no exception is thrown. Synchronous reads assert they are off the main thread and release
 * their pooled query in a finally block. The LiveData reads hold their query until the callable
 * object is finalized.
 */
package com.ixlevio.solsaRel.model;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AlertsDao_Impl implements AlertsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Alert> __insertionAdapterOfAlert;

  private final EntityDeletionOrUpdateAdapter<Alert> __deletionAdapterOfAlert;

  private final EntityDeletionOrUpdateAdapter<Alert> __updateAdapterOfAlert;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  public AlertsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Writes all five columns with INSERT OR REPLACE, so if a row with a conflicting unique key
    // already exists, SQLite deletes it and inserts the new values. Both insertAllData and
    // insertOrUpdateData rely on this.
    this.__insertionAdapterOfAlert = new EntityInsertionAdapter<Alert>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `alerts_report` (`alert_id`,`alert_name`,`latest_alert_epoch`,`isNew`,`dataExpiryTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Alert value) {
        if (value.getAlertId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getAlertId());
        }
        if (value.getAlertName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAlertName());
        }
        if (value.getLatestAlertEpoch() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLatestAlertEpoch());
        }
        // The boolean isNew is stored as an integer, with true as 1 and false as 0. The reads turn
        // it back with "!= 0", so any non-zero stored value reads as true.
        final int _tmp;
        _tmp = value.isNew() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // dataExpiryTime is a primitive long, so it is always bound as a number and is never NULL.
        stmt.bindLong(5, value.getDataExpiryTime());
      }
    };
    // Matches on alert_id alone, so the other fields of the passed Alert do not affect which row
    // is removed. A null id binds NULL and deletes nothing.
    this.__deletionAdapterOfAlert = new EntityDeletionOrUpdateAdapter<Alert>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `alerts_report` WHERE `alert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Alert value) {
        if (value.getAlertId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getAlertId());
        }
      }
    };
    // Sets all five columns and uses alert_id again as the WHERE key at position 6, so a row's id
    // stays the same. An Alert whose id is absent from the table changes nothing, and a constraint
    // violation aborts this statement.
    this.__updateAdapterOfAlert = new EntityDeletionOrUpdateAdapter<Alert>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `alerts_report` SET `alert_id` = ?,`alert_name` = ?,`latest_alert_epoch` = ?,`isNew` = ?,`dataExpiryTime` = ? WHERE `alert_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Alert value) {
        if (value.getAlertId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getAlertId());
        }
        if (value.getAlertName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAlertName());
        }
        if (value.getLatestAlertEpoch() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLatestAlertEpoch());
        }
        final int _tmp;
        _tmp = value.isNew() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getDataExpiryTime());
        if (value.getAlertId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getAlertId());
        }
      }
    };
    // A single compiled statement, reused through acquire and release, that removes every row of
    // alerts_report.
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alerts_report";
        return _query;
      }
    };
  }

  @Override
  public void insertAllData(final List<Alert> alerts) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAlert.insert(alerts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteData(final Alert alert) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAlert.handle(alert);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllData() {
    __db.assertNotMainThread();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction. This returns it to the holder whether the delete commits or rolls back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  @Override
  public Alert getDataById(final Long alertID) {
    final String _sql = "SELECT * FROM alerts_report WHERE alert_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. The comparison "alert_id = NULL" is never true, so a null
    // argument always ends with a null result.
    if (alertID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, alertID);
    }
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_id");
      final int _cursorIndexOfAlertName = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_name");
      final int _cursorIndexOfLatestAlertEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_alert_epoch");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfDataExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dataExpiryTime");
      final Alert _result;
      // Only the first row is mapped. If no row matches, the method returns null.
      if(_cursor.moveToFirst()) {
        final Long _tmpAlertId;
        if (_cursor.isNull(_cursorIndexOfAlertId)) {
          _tmpAlertId = null;
        } else {
          _tmpAlertId = _cursor.getLong(_cursorIndexOfAlertId);
        }
        final String _tmpAlertName;
        if (_cursor.isNull(_cursorIndexOfAlertName)) {
          _tmpAlertName = null;
        } else {
          _tmpAlertName = _cursor.getString(_cursorIndexOfAlertName);
        }
        final Long _tmpLatestAlertEpoch;
        if (_cursor.isNull(_cursorIndexOfLatestAlertEpoch)) {
          _tmpLatestAlertEpoch = null;
        } else {
          _tmpLatestAlertEpoch = _cursor.getLong(_cursorIndexOfLatestAlertEpoch);
        }
        final boolean _tmpIsNew;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsNew);
        _tmpIsNew = _tmp != 0;
        // The constructor takes only the first four columns. dataExpiryTime is read afterwards and
        // applied through its setter, so the returned object carries the stored expiry instead of
        // whatever the constructor sets.
        _result = new Alert(_tmpAlertId,_tmpAlertName,_tmpLatestAlertEpoch,_tmpIsNew);
        final long _tmpDataExpiryTime;
        _tmpDataExpiryTime = _cursor.getLong(_cursorIndexOfDataExpiryTime);
        _result.setDataExpiryTime(_tmpDataExpiryTime);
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
  public boolean doesTableExists() {
    // This checks whether alerts_report holds any rows, not whether the table is defined. An empty
    // table gives 0 from EXISTS and so false.
    final String _sql = "SELECT EXISTS(SELECT * FROM alerts_report)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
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

  // Uses the same INSERT OR REPLACE adapter as insertAllData but takes varargs. An alert whose id
  // already exists is replaced as a whole row rather than patched.
  @Override
  public void insertOrUpdateData(final Alert... alerts) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAlert.insert(alerts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateData(final Alert... alert) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfAlert.handleMultiple(alert);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Alert>> getAlertsDataInAscendingOrder() {
    // SQLite sorts NULL below every other value in ascending order, so alerts with a null name
    // come first.
    final String _sql = "SELECT * FROM alerts_report ORDER BY (alert_name) ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches alerts_report, and the false argument means the query runs outside a
    // transaction. Each invalidation of the table re-runs call() on Room's query executor, which
    // is why call() makes no main-thread assertion.
    return __db.getInvalidationTracker().createLiveData(new String[]{"alerts_report"}, false, new Callable<List<Alert>>() {
      @Override
      public List<Alert> call() throws Exception {
        // The same pooled statement is reused on every re-run. Only the cursor is closed per run,
        // and the statement is released in finalize below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_id");
          final int _cursorIndexOfAlertName = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_name");
          final int _cursorIndexOfLatestAlertEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_alert_epoch");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
          final int _cursorIndexOfDataExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dataExpiryTime");
          // The list is sized by the cursor's row count, so an empty table produces an empty list,
          // never null.
          final List<Alert> _result = new ArrayList<Alert>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Alert _item;
            final Long _tmpAlertId;
            if (_cursor.isNull(_cursorIndexOfAlertId)) {
              _tmpAlertId = null;
            } else {
              _tmpAlertId = _cursor.getLong(_cursorIndexOfAlertId);
            }
            final String _tmpAlertName;
            if (_cursor.isNull(_cursorIndexOfAlertName)) {
              _tmpAlertName = null;
            } else {
              _tmpAlertName = _cursor.getString(_cursorIndexOfAlertName);
            }
            final Long _tmpLatestAlertEpoch;
            if (_cursor.isNull(_cursorIndexOfLatestAlertEpoch)) {
              _tmpLatestAlertEpoch = null;
            } else {
              _tmpLatestAlertEpoch = _cursor.getLong(_cursorIndexOfLatestAlertEpoch);
            }
            final boolean _tmpIsNew;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsNew);
            _tmpIsNew = _tmp != 0;
            _item = new Alert(_tmpAlertId,_tmpAlertName,_tmpLatestAlertEpoch,_tmpIsNew);
            final long _tmpDataExpiryTime;
            _tmpDataExpiryTime = _cursor.getLong(_cursorIndexOfDataExpiryTime);
            _item.setDataExpiryTime(_tmpDataExpiryTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is held for as long as the callable is reachable, because each refresh needs it.
      // It goes back to the pool only when the garbage collector finalizes this object.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Alert>> getAllData() {
    // This has the same observation and refresh behaviour as the ascending query, but without
    // ORDER BY, so list order is whatever SQLite returns.
    final String _sql = "SELECT * FROM alerts_report";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"alerts_report"}, false, new Callable<List<Alert>>() {
      @Override
      public List<Alert> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAlertId = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_id");
          final int _cursorIndexOfAlertName = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_name");
          final int _cursorIndexOfLatestAlertEpoch = CursorUtil.getColumnIndexOrThrow(_cursor, "latest_alert_epoch");
          final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
          final int _cursorIndexOfDataExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dataExpiryTime");
          final List<Alert> _result = new ArrayList<Alert>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Alert _item;
            final Long _tmpAlertId;
            if (_cursor.isNull(_cursorIndexOfAlertId)) {
              _tmpAlertId = null;
            } else {
              _tmpAlertId = _cursor.getLong(_cursorIndexOfAlertId);
            }
            final String _tmpAlertName;
            if (_cursor.isNull(_cursorIndexOfAlertName)) {
              _tmpAlertName = null;
            } else {
              _tmpAlertName = _cursor.getString(_cursorIndexOfAlertName);
            }
            final Long _tmpLatestAlertEpoch;
            if (_cursor.isNull(_cursorIndexOfLatestAlertEpoch)) {
              _tmpLatestAlertEpoch = null;
            } else {
              _tmpLatestAlertEpoch = _cursor.getLong(_cursorIndexOfLatestAlertEpoch);
            }
            final boolean _tmpIsNew;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsNew);
            _tmpIsNew = _tmp != 0;
            _item = new Alert(_tmpAlertId,_tmpAlertName,_tmpLatestAlertEpoch,_tmpIsNew);
            final long _tmpDataExpiryTime;
            _tmpDataExpiryTime = _cursor.getLong(_cursorIndexOfDataExpiryTime);
            _item.setDataExpiryTime(_tmpDataExpiryTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because Long, String, boolean and long columns are all bound and read
  // natively, without a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
