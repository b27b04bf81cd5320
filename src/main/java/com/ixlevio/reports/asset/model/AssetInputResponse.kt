/*
 * Gson model holding an input type and its list of data entries; both fields default to null when
 * absent.
 */
package com.ixlevio.reports.asset.model

import app.asset.AssetInputResponseData
import com.google.gson.annotations.SerializedName

data class AssetInputResponse(
    @SerializedName("input_type") var type: String? = null,
    @SerializedName("data") var assetInputResponseDataList: List<AssetInputResponseData>? = null
)
