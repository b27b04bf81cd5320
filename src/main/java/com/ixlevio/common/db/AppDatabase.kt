/*
 * Room database holding three entity tables, each reached through its own DAO, with a lazily built
 * process-wide instance. Because the builder uses fallbackToDestructiveMigration, a version bump
 * without a matching migration drops and recreates the tables, losing stored rows.
 */
package com.ixlevio.common.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ixlevio.accesscontrol.model.PermissionsData
import com.ixlevio.accesscontrol.model.PermissionsDao
import com.ixlevio.solsaRel.model.Alert
import com.ixlevio.solsaRel.model.AlertsDao
import com.ixlevio.notification.model.NotificationEvent
import com.ixlevio.notification.model.NotificationEventDao

@Database(
    entities = [Alert::class,
        PermissionsData::class,
        NotificationEvent::class], version = 4
)

abstract class AppDatabase : RoomDatabase() {
    abstract fun alertsDao(): AlertsDao
    abstract  fun permissionsDao(): PermissionsDao
    abstract fun notificationEventDao(): NotificationEventDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null
        private val lock = Any()
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context, AppDatabase::class.java, "loco_room.db").fallbackToDestructiveMigration().build()

        fun getInstance(context: Context): AppDatabase {
            // Double-checked locking: the volatile read is the fast path, and the second check
            // inside the lock ensures racing threads build only one instance.
            return instance ?: synchronized(lock) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }
    }
}
