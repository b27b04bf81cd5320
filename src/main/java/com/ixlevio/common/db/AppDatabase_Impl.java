package com.ixlevio.common.db;

import androidx.room.n_2;
import androidx.room.r0_2;
import androidx.room.t0_2;
import androidx.room.w_2;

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

import t0.g_2;

/**
 * Builds the three-table schema and hands out one DAO of each kind per database instance.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the double-checked getters below never hand a half-built DAO to another thread.
     */
    private volatile NotificationEventDao notificationEventDao;
    private volatile PermissionsDao permissionsDao;
    private volatile AlertsDao alertsDao;

    @Override
    protected w_2 g() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new w_2(this, shadowTablesMap, viewTables, "notification_events", "permissions_response", "alerts_report");
    }

    @Override
    protected u0.c_2 h(n_2 config) {
        t0_2 _openCallback = new t0_2(config, new t0_2.a_2(3) {
            @Override
            public void a(u0.b_2 _db) {
                // Each CREATE must agree with the column descriptors checked in g below (type, NOT
                // NULL, primary key position), or g reports a mismatch.
                _db.w("CREATE TABLE IF NOT EXISTS `notification_events` (`id` INTEGER NOT NULL, `state` INTEGER, `failure_reason` TEXT, `ts` INTEGER NOT NULL, `uniqueId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.w("CREATE TABLE IF NOT EXISTS `permissions_response` (`type_id` INTEGER, `permissionsData` TEXT, PRIMARY KEY(`type_id`))");
                _db.w("CREATE TABLE IF NOT EXISTS `alerts_report` (`alert_id` INTEGER, `alert_name` TEXT, `latest_alert_epoch` INTEGER, `isNew` INTEGER NOT NULL, `dataExpiryTime` INTEGER NOT NULL, PRIMARY KEY(`alert_id`))");
                // The fixed id 42 with INSERT OR REPLACE keeps this table at a single row.
                _db.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash literal must equal the first hash passed to t0_2 at the end of h, so
                // change both together when the schema changes.
                _db.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ad07a5a948b2ee4f2d412373916aaebb')");
            }

            @Override
            public void b(u0.b_2 _db) {
                // All three tables are dropped before the h entries are notified, so their b calls
                // see the emptied schema.
                _db.w("DROP TABLE IF EXISTS `notification_events`");
                _db.w("DROP TABLE IF EXISTS `permissions_response`");
                _db.w("DROP TABLE IF EXISTS `alerts_report`");
                // h may be null, and then no entries are notified.
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ((r0_2.b_2) AppDatabase_Impl.this.h.get(_i)).b(_db);
                    }
                }
            }

            @Override
            protected void c(u0.b_2 _db) {
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ((r0_2.b_2) AppDatabase_Impl.this.h.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void d(u0.b_2 _db) {
                // a is assigned before t and the h callbacks run, so all of them observe this _db.
                AppDatabase_Impl.this.a = _db;
                AppDatabase_Impl.this.t(_db);
                if (AppDatabase_Impl.this.h != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
                        ((r0_2.b_2) AppDatabase_Impl.this.h.get(_i)).c(_db);
                    }
                }
            }

            @Override
            public void e(u0.b_2 _db) {
            }

            @Override
            public void f(u0.b_2 _db) {
                t0.c_2.a(_db);
            }

            @Override
            protected t0_2.b_2 g(u0.b_2 _db) {
                // Tables are checked in the order notification_events, permissions_response,
                // alerts_report. The first mismatch returns, and later tables go unchecked.
                final HashMap<String, g_2.a_2> _columnsNotificationEvents = new HashMap<String, g_2.a_2>(5);
                _columnsNotificationEvents.put("id", new g_2.a_2("id", "INTEGER", true, 0, null, 1));
                _columnsNotificationEvents.put("state", new g_2.a_2("state", "INTEGER", false, 0, null, 1));
                _columnsNotificationEvents.put("failure_reason", new g_2.a_2("failure_reason", "TEXT", false, 0, null, 1));
                _columnsNotificationEvents.put("ts", new g_2.a_2("ts", "INTEGER", true, 0, null, 1));
                // uniqueId is the only key column (position 1). id and ts are NOT NULL but are not
                // keys.
                _columnsNotificationEvents.put("uniqueId", new g_2.a_2("uniqueId", "INTEGER", true, 1, null, 1));
                final HashSet<g_2.b_2> _foreignKeysNotificationEvents = new HashSet<g_2.b_2>(0);
                final HashSet<g_2.d_2> _indicesNotificationEvents = new HashSet<g_2.d_2>(0);
                final g_2 _infoNotificationEvents = new g_2("notification_events", _columnsNotificationEvents, _foreignKeysNotificationEvents, _indicesNotificationEvents);
                final g_2 _existingNotificationEvents = g_2.a(_db, "notification_events");
                // The failure message names the table, the entity class, and the expected and
                // found descriptions.
                if (!_infoNotificationEvents.equals(_existingNotificationEvents)) {
                    return new t0_2.b_2(false, "notification_events(com.ixlevio.notification.model.NotificationEvent).\n"
                            + " Expected:\n" + _infoNotificationEvents + "\n"
                            + " Found:\n" + _existingNotificationEvents);
                }
                final HashMap<String, g_2.a_2> _columnsPermissionsResponse = new HashMap<String, g_2.a_2>(2);
                // type_id is the primary key yet nullable, which matches the CREATE that lacks NOT
                // NULL.
                _columnsPermissionsResponse.put("type_id", new g_2.a_2("type_id", "INTEGER", false, 1, null, 1));
                _columnsPermissionsResponse.put("permissionsData", new g_2.a_2("permissionsData", "TEXT", false, 0, null, 1));
                final HashSet<g_2.b_2> _foreignKeysPermissionsResponse = new HashSet<g_2.b_2>(0);
                final HashSet<g_2.d_2> _indicesPermissionsResponse = new HashSet<g_2.d_2>(0);
                final g_2 _infoPermissionsResponse = new g_2("permissions_response", _columnsPermissionsResponse, _foreignKeysPermissionsResponse, _indicesPermissionsResponse);
                final g_2 _existingPermissionsResponse = g_2.a(_db, "permissions_response");
                if (!_infoPermissionsResponse.equals(_existingPermissionsResponse)) {
                    return new t0_2.b_2(false, "permissions_response(com.ixlevio.accesscontrol.model.PermissionsData).\n"
                            + " Expected:\n" + _infoPermissionsResponse + "\n"
                            + " Found:\n" + _existingPermissionsResponse);
                }
                final HashMap<String, g_2.a_2> _columnsAlertsReport = new HashMap<String, g_2.a_2>(5);
                _columnsAlertsReport.put("alert_id", new g_2.a_2("alert_id", "INTEGER", false, 1, null, 1));
                _columnsAlertsReport.put("alert_name", new g_2.a_2("alert_name", "TEXT", false, 0, null, 1));
                _columnsAlertsReport.put("latest_alert_epoch", new g_2.a_2("latest_alert_epoch", "INTEGER", false, 0, null, 1));
                _columnsAlertsReport.put("isNew", new g_2.a_2("isNew", "INTEGER", true, 0, null, 1));
                _columnsAlertsReport.put("dataExpiryTime", new g_2.a_2("dataExpiryTime", "INTEGER", true, 0, null, 1));
                final HashSet<g_2.b_2> _foreignKeysAlertsReport = new HashSet<g_2.b_2>(0);
                final HashSet<g_2.d_2> _indicesAlertsReport = new HashSet<g_2.d_2>(0);
                final g_2 _infoAlertsReport = new g_2("alerts_report", _columnsAlertsReport, _foreignKeysAlertsReport, _indicesAlertsReport);
                final g_2 _existingAlertsReport = g_2.a(_db, "alerts_report");
                if (!_infoAlertsReport.equals(_existingAlertsReport)) {
                    return new t0_2.b_2(false, "alerts_report(com.ixlevio.solsaRel.model.Alert).\n"
                            + " Expected:\n" + _infoAlertsReport + "\n"
                            + " Found:\n" + _existingAlertsReport);
                }
                // Reached only when all three tables match.
                return new t0_2.b_2(true, null);
            }
        }, "ad07a5a948b2ee4f2d412373916aaebb", "7190bed13dd8a7bb4436c5a95f4fd44b");
        // The open callback built above is attached here, together with config.b and config.c.
        final u0.c_2.b_2 _sqliteConfig = u0.c_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
        final u0.c_2 _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> n() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Maps each DAO interface to the converter classes its implementation declares.
        _typeConvertersMap.put(NotificationEventDao.class, NotificationEventDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PermissionsDao.class, PermissionsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AlertsDao.class, AlertsDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public NotificationEventDao notificationEventDao() {
        // Double-checked lock: the unlocked read is the fast path, and the second check under the
        // lock stops two threads from building separate instances.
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
