package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import com.google.gson.annotations.SerializedName

/**
 * Why an add-money request was refused: errorEnum is an AddMoneyResult value, maxAmount the limit
 * that applied.
 */
data class PgAddMoneyNoEntityResponse(
    @SerializedName("error_enum") val errorEnum: Int? = null,
    @SerializedName("max_amount") val maxAmount: Double? = null,
)
