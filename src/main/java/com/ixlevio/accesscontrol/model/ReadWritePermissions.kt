package com.ixlevio.accesscontrol.model

import com.google.gson.annotations.SerializedName

/**
 * Whether the account may see (read) and change (write) one kind of record. Both are read as
 * properties (`isWritable`) or calls (`isWritable()`).
 */
open class ReadWritePermissions(
    @SerializedName("read")
    @get:JvmName("readable")
    val isReadable: Boolean? = null,
    @SerializedName("write")
    @get:JvmName("writable")
    val isWritable: Boolean? = null
) {
    fun isReadable(): Boolean? = isReadable

    fun isWritable(): Boolean? = isWritable
}
