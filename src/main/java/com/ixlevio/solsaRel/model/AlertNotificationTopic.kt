package com.ixlevio.solsaRel.model

import com.google.gson.annotations.SerializedName

/** What a subscription watches: the entity type and the entities' names. */
data class AlertNotificationTopic(
    @SerializedName("entity_type")
    val entityType: String? = null,

    @SerializedName("entity_count")
    val entityCount: Int? = null,

    @SerializedName("entities")
    val entities: List<String>? = null
)
