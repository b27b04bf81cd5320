/*
 * Stand-in for the app's HTTP server: sign-in (password, OTP), account, settings and start-up configuration.
 * The UnAuthApiService paths (v2/login, v5/general/cluster_url, v2/login/validate_number, v2/login/truecaller,
 * v2/login/forgot_password) are this stand-in's choice: that interface is missing from the app's sources.
 */
package stubserver

import com.google.gson.JsonObject

fun Store.userView(token: String?): JsonObject = user.without("password", "consent_given", "pending_phone_number").apply {
    addProperty("auth_token", token)
    addProperty("vehicles_count", list("vehicles").size())
}

/** The server addresses a login answer carries (LoginResponseData / UnAuthResetPasswordResponse). */
fun Store.serverUrls(body: JsonObject): JsonObject {
    val paths = data.o("cluster_paths")!!
    return obj(
        "cluster" to baseUrl,
        "anycable_url" to baseUrl.replaceFirst("http", "ws") + paths.s("anycable_url"),
        "jankari_url" to baseUrl + paths.s("jankari_url"),
        "body" to body,
    )
}

private fun Store.signedIn(isSignUp: Boolean): JsonObject {
    val token = issueToken(user.l("id")!!)
    return obj("success" to true, "is_sign_up" to isSignUp, "user" to userView(token))
}

/** The user's phone number, or the new one waiting for its OTP, by id. */
private fun Store.phone(id: Long?): JsonObject =
    listOfNotNull(user.o("phone_number"), user.o("pending_phone_number")).firstOrNull { id != null && it.l("id") == id }
        ?: throw HttpError(404, "Unknown phone id: $id")

/** Signed out, the forgot-password steps act for the account of the user id the app sends. */
private fun Store.signedOutAs(q: Req, userId: Long?) {
    if (q.userId == null) account = accounts().firstOrNull { it.l("id") == userId }
}

private fun Store.findUser(loginId: String?, countryCode: String?, number: String?): JsonObject? = accounts().firstOrNull { u ->
    val phone = u.o("phone_number")
    val byLogin = loginId != null && (loginId.equals(u.s("login_id"), true) || loginId.equals(u.s("alert_email"), true))
    val byPhone = number != null && phone?.s("number") == number && (countryCode == null || countryCode.equals(phone.s("country_code"), true))
    byLogin || byPhone
}

fun accountRoutes(r: Routes) = with(r) {
    val st = store

    // ---- UnAuthApiService (paths chosen here) ----
    post("v2/login", open = true) { q ->
        val login = q.json.s("login_id") ?: q.json.s("username")
        val user = st.findUser(login, null, null)
        if (user == null || q.json.s("password") != user.s("password")) throw HttpError(401, "Invalid login id or password")
        st.account = user
        // a new account's first sign-in is its sign-up
        st.serverUrls(st.signedIn(user.b("sign_up").also { user.addProperty("sign_up", false) }))
    }
    get("v5/general/cluster_url", open = true) { q ->
        st.serverUrls(obj("success" to (q.userId != null)))
    }
    post("v2/login/validate_number", open = true) { q ->
        val user = st.findUser(null, q.q("country_code"), q.q("number") ?: q.q("phone_number"))
            ?: throw HttpError(404, "No account with this number")
        val phone = user.o("phone_number")!!
        st.issueOtp(phone)
        obj("success" to true, "phone_id" to phone.l("id"), "number" to phone.s("number"), "is_sign_up" to false)
    }
    // Truecaller sign-in: the Truecaller SDK has vouched for the number; it signs in the account holding it
    post("v2/login/truecaller", open = true) { q ->
        val user = st.findUser(null, q.json.s("country_code"), q.json.s("phone_number")?.takeLast(10))
            ?: throw HttpError(404, "No account with this number")
        need(user.o("phone_number")!!.b("otp_verified"), "This number is not verified")
        st.serverUrls(st.signedIn(false))
    }
    post("v2/login/forgot_password", open = true) { q -> st.serverUrls(forgotPassword(st, q)) }

    // ---- OTP ----
    post("v2/otp/send", open = true) { q ->
        val phone = st.phone(q.qLong("phone_id"))
        st.issueOtp(phone)
        obj("success" to true, "id" to phone.l("id"), "number" to phone.s("number"), "country_code" to phone.s("country_code"))
    }
    post("v2/otp/verify", open = true) { q ->
        // signed out, the number's account signs in
        if (q.userId == null) st.account = st.accounts().firstOrNull { it.o("phone_number")?.l("id") == q.qLong("phone_id") }
        val phone = st.phone(q.qLong("phone_id"))
        if (!st.checkOtp(phone.l("id"), q.q("otp"))) throw HttpError(422, "Wrong or expired OTP")
        phone.addProperty("otp_verified", true)
        if (st.user.o("pending_phone_number")?.l("id") == phone.l("id")) { st.user.add("phone_number", phone); st.user.remove("pending_phone_number") }
        if (q.userId != null) obj("success" to true, "is_sign_up" to false, "user" to st.userView(q.token))
        else st.signedIn(st.user.b("sign_up").also { st.user.addProperty("sign_up", false) })
    }
    post("v2/user/create_phone_number") { q ->
        val number = q.q("number"); need(number != null && number.length in 6..15, "Enter a valid number")
        val phone = obj("id" to maxOf(st.user.o("phone_number")?.l("id") ?: 9000, st.user.o("pending_phone_number")?.l("id") ?: 0) + 1, "country_code" to (q.q("country_code") ?: "IN"),
            "number" to number, "otp_verified" to false)
        st.user.add("pending_phone_number", phone)
        if (q.q("send_otp") == "true") st.issueOtp(phone)
        obj("success" to true, "id" to phone.l("id"), "number" to number, "country_code" to phone.s("country_code"))
    }

    // ---- passwords ----
    // ResetPasswordResponse; signed out, wrapped with the server addresses (UnAuthResetPasswordResponse)
    post("v5/general/forget_password/generate_otp", open = true) { q -> forgotPassword(st, q).let { if (q.userId != null) it else st.serverUrls(it) } }
    post("v5/general/forget_password/verify_otp", open = true) { q ->
        val userId = q.json.l("user_id")
        st.signedOutAs(q, userId)
        need(userId == st.user.l("id"), "Unknown user")
        if (!st.checkOtp(st.user.o("phone_number")?.l("id"), q.json.s("otp"))) throw HttpError(422, "Wrong or expired OTP")
        st.resetAllowed += userId!!
        obj("success" to true, "message" to "OTP verified", "data" to obj("user_id" to userId))
    }
    post("v5/general/forget_password/change_password", open = true) { q ->
        val userId = q.json.l("user_id") ?: q.json.l("id")
        need(userId != null && userId in st.resetAllowed, "Verify the OTP first")
        st.signedOutAs(q, userId)
        val password = q.json.s("password"); need(!password.isNullOrBlank(), "Enter a password")
        st.user.addProperty("password", password)
        st.resetAllowed -= userId!!
        obj("success" to true, "message" to "Password changed", "data" to obj("user_id" to userId))
    }
    post("v5/general/forget_password/logout", open = true) { q ->
        val userId = q.json.l("user_id") ?: q.json.l("id") ?: q.userId
        st.signedOutAs(q, userId)
        need(userId == st.user.l("id"), "Unknown user")
        // every session of the user ends; this device goes on with the new token the answer carries
        st.tokens.entries.removeIf { it.value == userId }
        ok("Signed out of other sessions", "data" to obj("user_id" to userId, "token" to st.issueToken(userId!!)))
    }
    put("v5/users/change_password") { q ->
        if (q.json.s("current_password") != st.user.s("password")) throw HttpError(422, "Current password is wrong")
        val password = q.json.s("password"); need(!password.isNullOrBlank(), "Enter a password")
        st.user.addProperty("password", password)
        ok("Password changed")
    }

    // ---- user and settings ----
    get("v2/user") { q -> st.userView(q.token) }
    put("v2/user/update") { q ->
        st.user.merge(q.json, "id", "password", "auth_token", "login_id", "phone_number", "vehicles_count")
        obj("success" to true, "user" to st.userView(q.token))
    }
    put("v2/user/language") { q ->
        val locale = q.json.s("locale") ?: q.json.s("language")
        need(st.all("locales").any { it.s("locale") == locale }, "Unknown language: $locale")
        st.user.addProperty("locale", locale); null
    }
    put("v5/user/timezone") { q ->
        val tz = q.q("timezone"); need(st.data.a("timezones").any { it.asString == tz }, "Unknown timezone: $tz")
        st.user.addProperty("timezone", tz); ok("Timezone updated")
    }
    put("v5/user/region") { q ->
        val region = st.need("regions", q.q("region_id"))
        st.user.addProperty("region_id", region.l("id")); st.user.addProperty("region_name", region.s("name"))
        ok("Region updated")
    }
    get("v5/users/distance_unit") { obj("units" to st.data.a("distance_units"), "selected" to st.user.s("distance_unit")) }
    put("v5/users/distance_unit") { q ->
        val unit = st.find("distance_units", q.json.s("id") ?: q.json.s("unit_id"))
            ?: st.all("distance_units").firstOrNull { it.s("unit") == q.json.s("unit") } ?: throw HttpError(422, "Unknown unit")
        st.user.addProperty("distance_unit", unit.s("unit"))
        obj("success" to true, "distance_unit" to unit.s("unit"))
    }
    get("v5/regions") { st.list("regions") }
    get("v5/locales", open = true) { st.list("locales") }
    get("v5/timezones") { obj("timezones" to st.data.a("timezones"), "selected" to st.user.s("timezone")) }
    get("v2/country_codes", open = true) { st.list("country_codes") }
    get("v5/legal/show_agreement") { obj("show_agreement" to !st.user.b("consent_given")) }
    post("v5/legal/consent") { q ->
        need(q.json.s("device_identifier") != null, "device_identifier is required")
        st.user.addProperty("consent_given", true); obj("success" to true)
    }
    post("v2/onboard") { q ->
        need(q.json.s("fleet_type") != null && q.json.s("fleet_size") != null, "fleet_type and fleet_size are required")
        st.user.merge(q.json); obj("success" to true)
    }

    // ---- start-up configuration ----
    get("v5/general/franchise_partner/brand_profile", open = true) { st.data.get("brand_profile") }
    get("v2/version_info", open = true) { q ->
        val info = st.data.o("version_info")!!
        val current = q.qInt("current_version", 0)
        obj("update_available" to (current < info.l("latest_version")!!), "force_update" to (current < info.l("force_below")!!),
            "next_version" to info.l("latest_version"))
    }
    get("v5/users/feature_gates") {
        // the fleet's features, less those the account turns off for itself
        val off = st.user.a("features_off").map { it.asString }
        st.data.o("feature_gates")!!.copy().put("features", st.data.o("feature_gates")!!.a("features").filter { it.asString !in off })
    }
    get("v2/permissions") { st.data.get("permissions") }
    get("v2/permissions/navbar") { st.data.get("navbar") }
    get("v2/dashboard_cards/banners") { st.data.get("banners") }
    get("v2/dashboard_cards/dynamic_cards") {
        val banners = st.data.o("banners")!!
        obj("cards" to dashboardCards(st), "banners" to banners.a("banners"), "show_static_banners" to banners.b("show_static_banners"))
    }
    get("v5/dashboard/product_cards") { st.data.get("product_cards") }
    get("v5/dashboard/product_video") { st.data.get("product_video") }
    get("v5/campaigns/active_campaign") { st.data.get("campaign") }
    get("v5/users/third_party_links") {
        obj("success" to true, "data" to arr(st.all("third_party_links").map { it.copy().put("url", st.baseUrl + it.s("url")) }))
    }
    get("v2/contact_info") { st.data.get("contact_info") }
    get("v5/vehicle/empty_state_component") { st.data.get("empty_state") }
    get("v2/all_resources") { allResources(st) }

    // ---- devices of the app (push), contacts, rating ----
    post("v2/fcm_devices") { q ->
        need(q.json.s("token") != null, "token is required")
        st.all("fcm_devices").filter { it.s("device_identifier") == q.json.s("device_identifier") }.forEach { st.list("fcm_devices").remove(it) }
        st.add("fcm_devices", q.json.copy().put("user_id", q.userId)); null
    }
    delete("v2/fcm_device/{id}") { q ->
        val device = st.all("fcm_devices").firstOrNull { it.s("device_identifier") == q.p("id") || it.s("id") == q.p("id") }
            ?: throw HttpError(404, "No such device")
        st.list("fcm_devices").remove(device); null
    }
    post("v2/notifications/track") { q ->
        q.json.a("notifications").forEach { st.list("notification_events").add(it) }; null
    }
    post("v2/contacts/bulk_upload") { q ->
        val contacts = q.json.a("contacts")
        contacts.forEach { st.list("contacts").add(it) }
        obj("success" to true, "count" to contacts.size())
    }
    post("v5/rating") { q ->
        need(q.json.l("rating") != null, "rating is required")
        st.add("ratings", q.json.copy().put("user_id", q.userId).put("created_at", now()))
        ok("Thanks for your feedback")
    }
}

private fun forgotPassword(st: Store, q: Req): JsonObject {
    val user = st.findUser(q.json.s("login_id") ?: q.json.s("email"), q.json.s("country_code"), q.json.s("mobile_number") ?: q.json.s("phone_number"))
        ?: throw HttpError(404, "No account found")
    val phone = user.o("phone_number")!!
    st.issueOtp(phone)
    return obj("success" to true, "message" to "OTP sent", "data" to obj("user_id" to user.l("id"), "phone_number" to phone.s("number")))
}
