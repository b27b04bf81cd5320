package com.ixlevio.accesscontrol.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One stored permissions answer (table permissions_response): its type and the answer as JSON. */
@Entity(tableName = "permissions_response")
data class PermissionsData(
    @PrimaryKey
    @ColumnInfo(name = "type_id")
    var type: Int,
    var permissionsData: String?,
)
