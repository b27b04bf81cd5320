package com.ixlevio.reports.model

import com.google.gson.annotations.SerializedName

/**
 * One report card of a vehicle (GET v2/vehicle/{id}/mi_cards): the report it opens (card type 0..11, see
 * QuaviRo.openReportByType) and the figure it shows.
 */
data class ReportCardData(
    @SerializedName("card_type") var cardType: Int? = null,
    @SerializedName("vehicle_id") var vehicleId: Long? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("value") var value: String? = null,
    @SerializedName("unit") var unit: String? = null
)
