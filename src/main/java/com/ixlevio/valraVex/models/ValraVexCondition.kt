package com.ixlevio.valraVex.models

import com.google.gson.annotations.SerializedName

/**
 * One condition of a document reminder: remind [value] days before the due date (kind
 * "in_advance") or every [value] days after it (kind "after_due_date"). [destroy] marks a stored
 * condition for removal on the next update; [isCurrentlyValid] is the form's own check and is not
 * sent.
 */
class ValraVexCondition(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("value")
    var value: Int? = null,
    @SerializedName("kind")
    var kind: String? = null,
    @SerializedName("_destroy")
    var destroy: Boolean? = null
) {
    @Transient
    var isCurrentlyValid: Boolean? = null

    /** The same flag as [destroy], under the name the form reads. */
    var isDestroy: Boolean?
        get() = destroy
        @JvmName("setIsDestroy")
        set(value) {
            destroy = value
        }
}
