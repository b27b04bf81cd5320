/*
 * Reads and writes NotificationEvent rows in the notification_events table: insert, update,
 * delete, clearing the table, and reading all rows or one row newer than a timestamp. The
 * constructor prepares one adapter for each kind of write plus a shared delete-all statement, all
 * bound to the same RoomDatabase. Each write runs in its own transaction that is marked successful
 * only after the statement finishes, so an exception rolls back the whole batch. Reads look up
 * cursor columns by name and map them back into NotificationEvent objects.
 */
package com.ixlevio.notification.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dbutil.CursorUtil;
import dbutil.DBUtil;

import sqlite.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationEventDao_Impl implements NotificationEventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotificationEvent> __insertionAdapterOfNotificationEvent;

  private final EntityDeletionOrUpdateAdapter<NotificationEvent> __deletionAdapterOfNotificationEvent;

  private final EntityDeletionOrUpdateAdapter<NotificationEvent> __updateAdapterOfNotificationEvent;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NotificationEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationEvent = new EntityInsertionAdapter<NotificationEvent>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw and undo the statement. Because insertAll
        // wraps the whole batch in one transaction, one conflicting event also rolls back the
        // others. nullif stores a uniqueId of 0 as NULL.
        return "INSERT OR ABORT INTO `notification_events` (`id`,`state`,`failure_reason`,`ts`,`uniqueId`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEvent value) {
        stmt.bindLong(1, value.getId());
        // state and failure_reason are nullable, so they are bound as SQL NULL instead of being
        // unboxed; id, ts and uniqueId are primitives and are bound directly.
        if (value.getState() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getState());
        }
        if (value.getFailure_reason() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFailure_reason());
        }
        stmt.bindLong(4, value.getTs());
        stmt.bindLong(5, value.getUniqueId());
      }
    };
    this.__deletionAdapterOfNotificationEvent = new EntityDeletionOrUpdateAdapter<NotificationEvent>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by uniqueId alone, so the event's other fields do not affect which row
        // is removed.
        return "DELETE FROM `notification_events` WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEvent value) {
        stmt.bindLong(1, value.getUniqueId());
      }
    };
    this.__updateAdapterOfNotificationEvent = new EntityDeletionOrUpdateAdapter<NotificationEvent>(__db) {
      @Override
      public String createQuery() {
        // uniqueId is bound twice, as the new value and as the WHERE key. An update therefore
        // rewrites the other columns of the row with that uniqueId and can never move a row to a
        // different uniqueId.
        return "UPDATE OR ABORT `notification_events` SET `id` = ?,`state` = ?,`failure_reason` = ?,`ts` = ?,`uniqueId` = ? WHERE `uniqueId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEvent value) {
        stmt.bindLong(1, value.getId());
        if (value.getState() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getState());
        }
        if (value.getFailure_reason() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFailure_reason());
        }
        stmt.bindLong(4, value.getTs());
        stmt.bindLong(5, value.getUniqueId());
        stmt.bindLong(6, value.getUniqueId());
      }
    };
    // Compiled once and reused across deleteAll calls through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notification_events";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(NotificationEvent... events) {
    // Fails at once if called from inside a suspending transaction, because this blocking path is
    // not allowed there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the events in array order; an empty array inserts nothing, and the transaction
      // still commits.
      __insertionAdapterOfNotificationEvent.insert(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(NotificationEvent event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An event whose uniqueId matches no row deletes nothing and raises no error.
      __deletionAdapterOfNotificationEvent.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateNotificationEvent(NotificationEvent... events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each event is matched by its own uniqueId; events with no matching row are skipped, and
      // the count of affected rows is discarded.
      __updateAdapterOfNotificationEvent.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement is handed
    // back even when the delete throws.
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
  public List<NotificationEvent> getAll() {
    final String _sql = "SELECT * FROM notification_events";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, and the lookup throws if the
      // result lacks any of the columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFailureReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failure_reason");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<NotificationEvent> _result = new ArrayList<NotificationEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationEvent _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        final String _tmpFailure_reason;
        if (_cursor.isNull(_cursorIndexOfFailureReason)) {
          _tmpFailure_reason = null;
        } else {
          _tmpFailure_reason = _cursor.getString(_cursorIndexOfFailureReason);
        }
        // Only id, state and failure_reason go through the constructor; ts and uniqueId are set
        // afterwards through setters.
        _item = new NotificationEvent(_tmpId,_tmpState,_tmpFailure_reason);
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        _item.setTs(_tmpTs);
        final int _tmpUniqueId;
        _tmpUniqueId = _cursor.getInt(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query object are released even if mapping throws, so the query
      // can be reused.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NotificationEvent findByTime(long ts) {
    // The comparison is strict and there is no ORDER BY. With rows at ts 100 and 200,
    // findByTime(100) can only return the 200 row, while findByTime(50) may return either row,
    // depending on SQLite's scan order.
    final String _sql = "SELECT * FROM notification_events WHERE ts > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ts);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFailureReason = CursorUtil.getColumnIndexOrThrow(_cursor, "failure_reason");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueId");
      final NotificationEvent _result;
      // Only the first row is read; when nothing matches the result is null, so callers must check
      // it.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        final String _tmpFailure_reason;
        if (_cursor.isNull(_cursorIndexOfFailureReason)) {
          _tmpFailure_reason = null;
        } else {
          _tmpFailure_reason = _cursor.getString(_cursorIndexOfFailureReason);
        }
        _result = new NotificationEvent(_tmpId,_tmpState,_tmpFailure_reason);
        final long _tmpTs;
        _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        _result.setTs(_tmpTs);
        final int _tmpUniqueId;
        _tmpUniqueId = _cursor.getInt(_cursorIndexOfUniqueId);
        _result.setUniqueId(_tmpUniqueId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty, because every column maps to a primitive, a boxed number or a String without type
    // converters.
    return Collections.emptyList();
  }
}
