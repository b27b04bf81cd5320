/*
 * Room reads and writes the stored permissions answers through this interface and generates its
 * implementation; each row of permissions_response is keyed by type_id, so a type holds at most
 * one answer.
 */
package com.ixlevio.accesscontrol.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface PermissionsDao {
    /**
     * A row whose type_id already exists is replaced, so saving an answer again overwrites the
     * earlier one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(vararg data: PermissionsData)

    @Delete
    fun delete(data: PermissionsData)

    @Query("DELETE FROM permissions_response")
    fun deleteAll()

    /**
     * Null when no row has that type.
     */
    @Query("SELECT * FROM permissions_response WHERE type_id = :type")
    fun getPermissionsByType(type: Int): PermissionsData?

    @Query("SELECT EXISTS(SELECT * FROM permissions_response WHERE type_id = :type)")
    fun isPermissionExistByType(type: Int): Boolean

    @Update
    fun updatePermissionsData(vararg permissionsData: PermissionsData)
}
