package com.ixlevio.language.model

import com.google.gson.annotations.SerializedName

/** One app language the server offers (GET v5/locales). */
data class LanguageResponseModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("locale") val languageCode: String? = null,
    @SerializedName("name") val languageName: String? = null,
)
