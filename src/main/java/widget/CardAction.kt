package widget

import com.google.gson.annotations.SerializedName

/** A card request the server is still working on ("block", "unblock", ...). */
class CardAction(
    @SerializedName("action") private val action: String? = null,
    @SerializedName("in_progress") private val inProgress: Boolean = false,
) {
    fun getAction(): String? = action

    fun isInProgress(): Boolean = inProgress
}
