package com.ixlevio.language.model

import com.google.gson.annotations.SerializedName

/** Body of PUT v2/user/language. */
data class UserLanguageModel(@SerializedName("locale") val locale: String?)
