/*
 * Room data-access interface for the notification_events table: inserts, updates and deletes given
 * events, and reads or clears the whole table.
 */
package com.ixlevio.notification.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface NotificationEventDao {
    @Insert
    fun insertAll(vararg events: NotificationEvent)

    @Delete
    fun delete(event: NotificationEvent)

    @Update
    fun updateNotificationEvent(vararg events: NotificationEvent)

    @Query("DELETE FROM notification_events")
    fun deleteAll()

    @Query("SELECT * FROM notification_events")
    fun getAll(): List<NotificationEvent>
}
