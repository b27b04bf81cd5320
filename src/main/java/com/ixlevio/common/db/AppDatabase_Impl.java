/*
 * Builds the SQLite schema for three tables and wires it into Room. createOpenHelper supplies a
 * version-3 delegate that creates, drops, opens and validates the tables, then hands that delegate
 * to the SQLiteOpenHelper factory from the configuration. The invalidation tracker watches the
 * same three table names, and getRequiredTypeConverters reports the converter classes each DAO
 * needs. Each of the three DAO getters creates its implementation on the first call and returns
 * that same object afterwards; every implementation is given this database object.
 */
package com.ixlevio.common.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;

import com.ixlevio.accesscontrol.model.PermissionsDao;
import com.ixlevio.accesscontrol.model.PermissionsDao_Impl;
import com.ixlevio.solsaRel.model.AlertsDao;
import com.ixlevio.solsaRel.model.AlertsDao_Impl;
import com.ixlevio.notification.model.NotificationEventDao;
import com.ixlevio.notification.model.NotificationEventDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The same three table names appear in createAllTables, dropAllTables, onValidateSchema and
 * createInvalidationTracker, so renaming a table means changing all four places.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field is volatile, so the unlocked null check in its getter sees a fully
     * constructed instance published by another thread.
     */
    private volatile NotificationEventDao notificationEventDao;
    private volatile PermissionsDao permissionsDao;
    private volatile AlertsDao alertsDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so both maps are empty and the tracker observes
        // only the three tables named in the call.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "notification_events", "permissions_response", "alerts_report");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate carries schema version 3; the two hash strings passed after it are the
        // identity hash and legacy hash that RoomOpenHelper checks against the row stored in
        // room_master_table.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Each CREATE must agree with the column descriptors checked in onValidateSchema below (type, NOT
                // NULL, primary key position), or onValidateSchema reports a mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_events` (`id` INTEGER NOT NULL, `state` INTEGER, `failure_reason` TEXT, `ts` INTEGER NOT NULL, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `permissions_response` (`type_id` INTEGER, `permissionsData` TEXT, PRIMARY KEY(`type_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `alerts_report` (`alert_id` INTEGER, `alert_name` TEXT, `latest_alert_epoch` INTEGER, `isNew` INTEGER NOT NULL, `dataExpiryTime` INTEGER NOT NULL, PRIMARY KEY(`alert_id`))");
                // room_master_table keeps a single row, id 42, whose identity_hash records which
                // schema built the file; INSERT OR REPLACE keeps it at one row if this runs again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash literal must equal the first hash passed to RoomOpenHelper at the end of createOpenHelper, so
                // change both together when the schema changes.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad07a5a948b2ee4f2d412373916aaebb')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // All three tables are dropped before the mCallbacks entries are notified, so their onDestructiveMigration calls
                // see the emptied schema.
                _db.execSQL("DROP TABLE IF EXISTS `notification_events`");
                _db.execSQL("DROP TABLE IF EXISTS `permissions_response`");
                _db.execSQL("DROP TABLE IF EXISTS `alerts_report`");
                // mCallbacks may be null, and then no entries are notified.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Only forwards to the registered callbacks, in list order; the tables themselves
                // are made in createAllTables.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before internalInitInvalidationTracker and the mCallbacks run, so all of them observe this _db.
                AppDatabase_Impl.this.mDatabase = _db;
                // Sets up the tracker on this handle before the callbacks run, so the tracker is
                // ready when they are called.
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            // Nothing needs to happen after migrations for this schema.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any full-text-search sync triggers before migrations alter the tables,
                // since Room calls this hook ahead of them.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Checks the tables in a fixed order, notification_events, permissions_response,
            // alerts_report, and returns at the first mismatch, so a failure names only one table
            // even when later ones also differ. Success requires all three TableInfo.equals checks
            // to pass.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsNotificationEvents = new HashMap<String, TableInfo.Column>(5);
                // The Column arguments used here are name, declared type, a NOT NULL flag and the
                // primary-key position, where 0 means not part of the key; id is INTEGER NOT NULL
                // and outside the key.
                _columnsNotificationEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
                _columnsNotificationEvents.put("state", new TableInfo.Column("state", "INTEGER", false, 0, null, 1));
                _columnsNotificationEvents.put("failure_reason", new TableInfo.Column("failure_reason", "TEXT", false, 0, null, 1));
                _columnsNotificationEvents.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0, null, 1));
                // uniqueId has NOT NULL true and position 1, matching INTEGER PRIMARY KEY
                // AUTOINCREMENT NOT NULL in createAllTables; changing NOT NULL in only one of the
                // two places makes equals fail.
                _columnsNotificationEvents.put("uniqueId", new TableInfo.Column("uniqueId", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationEvents = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNotificationEvents = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNotificationEvents = new TableInfo("notification_events", _columnsNotificationEvents, _foreignKeysNotificationEvents, _indicesNotificationEvents);
                // Reads the table as it is stored in the open file, for comparison with the
                // expected TableInfo built above.
                final TableInfo _existingNotificationEvents = TableInfo.read(_db, "notification_events");
                if (!_infoNotificationEvents.equals(_existingNotificationEvents)) {
                    // The message prints the expected and found descriptions on separate lines, so
                    // the differing column can be traced.
                    return new RoomOpenHelper.ValidationResult(false, "notification_events(com.ixlevio.notification.model.NotificationEvent).\n"
                            + " Expected:\n" + _infoNotificationEvents + "\n"
                            + " Found:\n" + _existingNotificationEvents);
                }
                final HashMap<String, TableInfo.Column> _columnsPermissionsResponse = new HashMap<String, TableInfo.Column>(2);
                // type_id is nullable yet has primary-key position 1, matching PRIMARY
                // KEY(`type_id`) with no NOT NULL in its CREATE statement.
                _columnsPermissionsResponse.put("type_id", new TableInfo.Column("type_id", "INTEGER", false, 1, null, 1));
                _columnsPermissionsResponse.put("permissionsData", new TableInfo.Column("permissionsData", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPermissionsResponse = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPermissionsResponse = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPermissionsResponse = new TableInfo("permissions_response", _columnsPermissionsResponse, _foreignKeysPermissionsResponse, _indicesPermissionsResponse);
                final TableInfo _existingPermissionsResponse = TableInfo.read(_db, "permissions_response");
                if (!_infoPermissionsResponse.equals(_existingPermissionsResponse)) {
                    return new RoomOpenHelper.ValidationResult(false, "permissions_response(com.ixlevio.accesscontrol.model.PermissionsData).\n"
                            + " Expected:\n" + _infoPermissionsResponse + "\n"
                            + " Found:\n" + _existingPermissionsResponse);
                }
                final HashMap<String, TableInfo.Column> _columnsAlertsReport = new HashMap<String, TableInfo.Column>(5);
                _columnsAlertsReport.put("alert_id", new TableInfo.Column("alert_id", "INTEGER", false, 1, null, 1));
                _columnsAlertsReport.put("alert_name", new TableInfo.Column("alert_name", "TEXT", false, 0, null, 1));
                _columnsAlertsReport.put("latest_alert_epoch", new TableInfo.Column("latest_alert_epoch", "INTEGER", false, 0, null, 1));
                // isNew and dataExpiryTime are the only NOT NULL columns of alerts_report;
                // alert_id is its key column at position 1.
                _columnsAlertsReport.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, 1));
                _columnsAlertsReport.put("dataExpiryTime", new TableInfo.Column("dataExpiryTime", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAlertsReport = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAlertsReport = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAlertsReport = new TableInfo("alerts_report", _columnsAlertsReport, _foreignKeysAlertsReport, _indicesAlertsReport);
                final TableInfo _existingAlertsReport = TableInfo.read(_db, "alerts_report");
                if (!_infoAlertsReport.equals(_existingAlertsReport)) {
                    return new RoomOpenHelper.ValidationResult(false, "alerts_report(com.ixlevio.solsaRel.model.Alert).\n"
                            + " Expected:\n" + _infoAlertsReport + "\n"
                            + " Found:\n" + _existingAlertsReport);
                }
                // Reached only when all three tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ad07a5a948b2ee4f2d412373916aaebb", "7190bed13dd8a7bb4436c5a95f4fd44b");
        // The open callback built above is attached here, together with config.context and config.name.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory from config decides which SQLiteOpenHelper implementation backs the
        // database; the callback built above drives creation, migration and validation through it.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports, so Room can
        // check them against the converters it was given.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(NotificationEventDao.class, NotificationEventDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PermissionsDao.class, PermissionsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AlertsDao.class, AlertsDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public NotificationEventDao notificationEventDao() {
        // Double-checked locking: once the DAO exists, the first read skips the lock, and the
        // second check under the lock stops two threads that both saw null from building two
        // instances.
        if (notificationEventDao != null) {
            return notificationEventDao;
        } else {
            synchronized(this) {
                if(notificationEventDao == null) {
                    notificationEventDao = new NotificationEventDao_Impl(this);
                }
                return notificationEventDao;
            }
        }
    }

    @Override
    public PermissionsDao permissionsDao() {
        // Same lazy pattern as notificationEventDao, locking on this database object.
        if (permissionsDao != null) {
            return permissionsDao;
        } else {
            synchronized(this) {
                if(permissionsDao == null) {
                    permissionsDao = new PermissionsDao_Impl(this);
                }
                return permissionsDao;
            }
        }
    }

    @Override
    public AlertsDao alertsDao() {
        // Same lazy pattern, locking on this database object.
        if (alertsDao != null) {
            return alertsDao;
        } else {
            synchronized(this) {
                if(alertsDao == null) {
                    alertsDao = new AlertsDao_Impl(this);
                }
                return alertsDao;
            }
        }
    }
}
