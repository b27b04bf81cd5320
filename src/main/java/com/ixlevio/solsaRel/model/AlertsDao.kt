/*
 * Room access to the alerts_report table. Both REPLACE inserts overwrite a row that has the same
 * alert_id. The two LiveData queries emit again whenever the table changes.
 */
package com.ixlevio.solsaRel.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface AlertsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllData(alerts: List<Alert>)

    @Delete
    fun deleteData(alert: Alert)

    @Query("DELETE FROM alerts_report")
    fun deleteAllData()

    /**
     * With a null id, alert_id = NULL never matches in SQL, so the result is null.
     */
    @Query("SELECT * FROM alerts_report WHERE alert_id = :alertID")
    fun getDataById(alertID: Long?): Alert?

    @Query("SELECT EXISTS(SELECT * FROM alerts_report)")
    fun doesTableExists(): Boolean

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdateData(vararg alerts: Alert)

    @Update
    fun updateData(vararg alert: Alert)

    /**
     * Rows are sorted by alert_name in ascending order.
     */
    @Query("SELECT * FROM alerts_report ORDER BY (alert_name) ASC")
    fun getAlertsDataInAscendingOrder(): LiveData<List<Alert>>

    @Query("SELECT * FROM alerts_report")
    fun getAllData(): LiveData<List<Alert>>
}
