package com.ixlevio.notification

import com.google.gson.j_2
import q7.c_2

/**
 * id is put on the click intent as "notification_id"; ts is not read in this package. meta is null
 * when absent.
 */
data class LocoPushNotification(
    @c_2("desc")
    val desc: String?,
    @c_2("id")
    val id: Int,
    @c_2("meta")
    val meta: j_2? = null,
    @c_2("page")
    val page: String?,
    @c_2("title")
    val title: String?,
    @c_2("ts")
    val ts: Long,
    @c_2("image_url")
    val imageUrl: String?
)
