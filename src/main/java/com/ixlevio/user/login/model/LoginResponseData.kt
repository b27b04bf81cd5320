package com.ixlevio.user.login.model

import com.google.gson.annotations.SerializedName
import user.ServerUrls

/** A sign-in answer: the account's server addresses and, in dataBody, the signed-in user. */
data class LoginResponseData(
    @SerializedName("cluster") override val clusterUrl: String? = null,
    @SerializedName("anycable_url") override val webSocketUrl: String? = null,
    @SerializedName("jankari_url") override val vahaanWebUrl: String? = null,
    @SerializedName("body") val dataBody: AuthResponse? = null,
) : ServerUrls
