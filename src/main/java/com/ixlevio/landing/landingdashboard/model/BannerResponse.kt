package com.ixlevio.landing.landingdashboard.model

import q7.c_2

/**
 * Every field is nullable and defaults to null, so consumers must handle any of them being absent.
 */
data class BannerResponse(
    @c_2("image_path")
    val imagePath: String? = null,
    @c_2("deep_link")
    val deepLink: String? = null,
    @c_2("name")
    val bannerName: String? = null,
    @c_2("id")
    val id: Long? = null
)
