package com.ixlevio.taltazo_new.model

import com.google.gson.annotations.SerializedName

/** An NPCI vehicle class a toll tag can be bought for, with its price breakup. */
data class NPCIClassModel(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image_url") val image_url: String? = null,
    @SerializedName("is_private") val is_private: Boolean? = null,
    @SerializedName("cost_breakup") val cost_breakup: CostBreakup? = null,
) {
    data class CostBreakup(
        @SerializedName("tag_issuance_fee") val tag_issuance_fee: Double? = null,
        @SerializedName("gst_on_tag_issuance_fee") val gst_on_tag_issuance_fee: Double? = null,
        @SerializedName("delivery_charges") val delivery_charges: Double? = null,
        @SerializedName("total") val total: Double? = null,
    ) {
        /** The total as shown in the price line. */
        val totalString: String?
            get() = total?.toString()
    }
}
