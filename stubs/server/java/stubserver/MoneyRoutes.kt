/*
 * Stand-in for the app's HTTP server: wallets and their transactions, prepaid cards, toll tags (FASTags) and the
 * payment gateway. The gateway stand-in never takes money: every payment answers unpaid.
 */
package stubserver

import com.google.gson.JsonObject

/** The app's own links (host R.string.ixlevio_deeplink_host), which the payment outcome links to. */
const val APP_LINK = "https://app.ixlevio.com"

private fun Store.wallet(type: Any?): JsonObject =
    all("wallets").firstOrNull { it.s("type") == type.toString() } ?: throw HttpError(404, "No wallet of type $type")

private fun Store.txns(type: Any?, q: Req): List<JsonObject> {
    val (from, to) = q.q("timeframe")?.split('-')?.map { it.toLongOrNull() }?.let { it.getOrNull(0) to it.getOrNull(1) } ?: (null to null)
    val vehicles = q.qs("vehicles[]").toSet()
    val kind = q.q("txn_type") ?: q.q("type")
    val category = q.q("category")
    return all("wallet_txns").filter { t ->
        t.s("wallet_type") == type.toString() && (from == null || t.l("time")!! >= from) && (to == null || t.l("time")!! <= to) &&
            (vehicles.isEmpty() || t.s("truck_id") in vehicles || t.s("truck_id")?.let { find("vehicles", it)?.s("vehicle_number") } in vehicles) && (kind == null || t.s("txn_type") == kind) && (category == null || t.s("category") == category)
    }.sortedByDescending { it.l("time") }.map { t ->
        if (t.s("description") != null) t else t.copy().put("description", t.s("category")!!.replace('_', ' ').replaceFirstChar { it.uppercase() })
    }
}

/** A passbook row as the app's NewPassbookData reads it: description, vehicle, reference; time in milliseconds. */
private fun Store.passbookRow(t: JsonObject, vehicle: String? = t.s("truck_id")?.let { find("vehicles", it)?.s("vehicle_number") }) =
    obj("value_point_1" to t.s("description"), "value_point_2" to vehicle, "value_point_3" to "TXN${t.s("id")}",
    "transaction_amount" to t.d("amount"), "transaction_ts" to t.l("time")!! * 1000, "is_credit" to (t.s("txn_type") == "credit"))

private fun Store.tagTxns(tag: JsonObject) = all("fastag_txns").filter { it.s("fastag_id") == tag.s("id") }.sortedByDescending { it.l("time") }

/** A toll tag as the app's TaltaZo reads it: with its last toll (time in milliseconds). */
fun Store.tagView(tag: JsonObject): JsonObject = tagTxns(tag).firstOrNull()
    ?.let { tag.copy().put("last_txn_ts", it.l("time")!! * 1000).put("last_txn_amount", it.d("amount")).put("last_txn_toll_name", it.s("description")) } ?: tag

/** A one-page PDF of [lines] of plain text (the statement the app downloads as a PDF). */
private fun pdf(lines: List<String>): ByteArray {
    val text = lines.joinToString(" T* ") { "(" + it.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj" }
    val content = "BT /F1 9 Tf 40 800 Td 12 TL $text ET"
    val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>", "<< /Length ${content.length} >>\nstream\n$content\nendstream")
    val out = StringBuilder("%PDF-1.4\n"); val offsets = ArrayList<Int>()
    objects.forEachIndexed { i, o -> offsets += out.length; out.append("${i + 1} 0 obj\n$o\nendobj\n") }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n"); offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}

/** Moves [amount] between the prepaid wallet and a card (positive: into the card). */
private fun Store.cardTransfer(card: JsonObject, amount: Double, comments: String?): JsonObject {
    need(card.s("status") == "active", "The card is blocked")
    val wallet = wallet(1)
    need(amount > 0, "Enter an amount above 0")
    need(if (amount > 0) wallet.d("balance")!! >= amount else true, "Not enough balance in the wallet")
    wallet.addProperty("balance", wallet.d("balance")!! - amount)
    wallet.o("wallet_meta")?.let { it.addProperty("balance_status", if (wallet.d("balance")!! < (it.d("mmb_amount") ?: 0.0)) 4 else 0) }
    card.addProperty("balance", card.d("balance")!! + amount)
    add("wallet_txns", obj("wallet_type" to 1, "amount" to amount, "txn_type" to "debit", "category" to "card_load", "description" to "Card ${card.s("card_number")}",
        "truck_id" to card.l("assigned_to"), "time" to now()))
    return add("card_txns", obj("card_id" to card.l("id"), "amount" to amount, "txn_type" to "credit", "description" to (comments ?: "Load from wallet"), "time" to now(), "status" to "success"))
}

private fun Store.cardWithdraw(card: JsonObject, amount: Double, comments: String?): JsonObject {
    need(amount > 0, "Enter an amount above 0")
    need(card.d("balance")!! >= amount, "Not enough balance on the card")
    card.addProperty("balance", card.d("balance")!! - amount)
    wallet(1).addProperty("balance", wallet(1).d("balance")!! + amount)
    add("wallet_txns", obj("wallet_type" to 1, "amount" to amount, "txn_type" to "credit", "category" to "card_withdraw", "description" to "Card ${card.s("card_number")}", "time" to now()))
    return add("card_txns", obj("card_id" to card.l("id"), "amount" to amount, "txn_type" to "debit", "description" to (comments ?: "Withdraw to wallet"), "time" to now(), "status" to "success"))
}

/** CardDetailResponse: success, message and the request (transaction) made. */
private fun cardAnswer(card: JsonObject, request: JsonObject?, message: String) = ok(message, "request" to request, "card" to card)

fun moneyRoutes(r: Routes) = with(r) {
    val st = store

    // ---- wallets ----
    get("v2/expense_engine/wallet/{type}") { q -> st.wallet(q.p("type")) }
    get("v2/expense_engine/wallet/{wallet_type}/passbook") { q ->
        st.txns(q.p("wallet_type"), q).page(q).map { obj("description" to it.s("description"), "reference_number" to "TXN${it.s("id")}",
            "amount" to it.d("amount"), "is_credit" to (it.s("txn_type") == "credit"), "timestamp" to it.l("time")!! * 1000) }
    }
    get("v2/expense_engine/wallet/{wallet_type}/txns") { q ->
        val list = st.txns(q.p("wallet_type"), q)
        fun total(kind: String) = list.filter { it.s("txn_type") == kind }.sumOf { it.d("amount")!! }
        obj("total_credits" to total("credit"), "total_debits" to total("debit"), "transactions" to list.page(q).map { st.passbookRow(it) })
    }
    post("v2/expense_engine/wallet/2/txns/download") { q ->
        val list = st.txns(2, q)
        val statement = st.add("statements", obj("token" to st.issueToken(q.userId!!).take(12), "wallet_type" to 2, "count" to list.size, "created_at" to now()))
        val lines = listOf("Wallet statement", "time, type, category, amount, vehicle, description") + list.map {
            "${it.l("time")}, ${it.s("txn_type")}, ${it.s("category")}, ${it.d("amount")}, ${it.s("truck_id") ?: ""}, ${it.s("description")}"
        }
        st.keep(Upload("statement.pdf", "application/pdf", pdf(lines)), "statements/${statement.s("token")}.pdf")
        obj("scheduled" to true, "token" to statement.s("token"), "count" to list.size)
    }
    get("v2/expense_engine/wallet/txns/{token}/rendered") { q ->
        val s = st.all("statements").firstOrNull { it.s("token") == q.p("token") } ?: throw HttpError(404, "No such statement")
        obj("performed" to true, "url" to "${st.baseUrl}statements/${s.s("token")}.pdf")
    }
    post("v2/expense_engine/wallet/txns/{token}/send") { q ->
        val s = st.all("statements").firstOrNull { it.s("token") == q.p("token") } ?: throw HttpError(404, "No such statement")
        val email = q.q("email"); need(email != null && '@' in email, "Enter a valid e-mail")
        st.add("sent_mails", obj("to" to email, "statement" to s.s("token"), "time" to now())); obj("success" to true)
    }

    // ---- payment gateway: answers unpaid ----
    val prefs = { st.data.o("payment_preferences")!! }
    get("v5/expense_engine/payments/preferences") { prefs().without("methods", "max_amount", "pg_support_phone").put("yap_account_balance", st.wallet(2).d("balance")) }
    get("v5/expense_engine/payments/convenience_fee") { q ->
        val amount = q.qLong("amount") ?: 0
        val methods = prefs().a("methods").map { it.asJsonObject }.map { m ->
            obj("title" to m.s("title"), "sub_title" to m.s("sub_title"), "fee_amount" to amount * m.d("fee_percent")!! / 100)
        }
        val over = amount > prefs().l("max_amount")!!
        obj("payment_methods" to obj("enabled" to obj("methods" to if (over) emptyList() else methods),
            "disabled" to obj("methods" to if (over) methods else emptyList(), "error_code" to 1, "amount" to prefs().l("max_amount"))),
            "request_url" to "${st.baseUrl}pg/pay")
    }
    /**
     * The gateway never takes money: an order stays as it was made, failed (status 6), unless test code sets it. A check
     * ends (stop_hitting_api) with the order's status, and links to the app's outcome screen.
     */
    fun order(id: String, amount: Number?, vehicle: String? = null): JsonObject =
        st.add("payments", obj("txn_id" to id, "amount" to amount, "vehicle_number" to vehicle, "status" to 6, "paid" to false, "txn_epoch" to now()))
    fun check(payment: JsonObject): JsonObject {
        val vehicle = payment.s("vehicle_number")
        val link = "$APP_LINK/?screen=load_money_request_page&txn_id=${payment.s("txn_id")}&amount=${payment.d("amount") ?: 0}&pg_support_phone=${prefs().s("pg_support_phone")}" +
            "&status=${payment.l("status")}&txn_epoch=${payment.l("txn_epoch")}" + (vehicle?.let { "&vehicle_number=$it" } ?: "")
        return payment.without("paid").put("pg_support_phone", prefs().s("pg_support_phone")).put("stop_hitting_api", true).put("deep_link", link)
    }
    post("v5/expense_engine/payments/upi/{unique_id}/progress") { q -> Created(check(order(q.p("unique_id"), q.json.l("amount")))) }
    get("v2/expense_engine/payments/{id}/check_progress") { q ->
        check(st.all("payments").firstOrNull { it.s("txn_id") == q.p("id") } ?: throw HttpError(404, "No such order: ${q.p("id")}"))
    }
    get("v5/expense_engine/taltazo_payment/{invoice_id}/check_progress") { q ->
        val app = st.all("fastag_applications").firstOrNull { it.s("invoice_id") == q.p("invoice_id") } ?: throw HttpError(404, "No such invoice")
        check(st.all("payments").firstOrNull { it.s("txn_id") == q.p("invoice_id") } ?: order(q.p("invoice_id"), app.d("amount"), app.s("vehicle_number")))
    }
    // The gateway's pages: plain pages whose link returns to the app's return address on the server's host (the
    // address the app's web view catches), unpaid.
    fun gatewayPage(title: String, back: String) =
        Page("<html><body><h1>$title</h1><p>Test gateway: no money is taken.</p><a id=\"return\" href=\"$back\">Return to the app</a></body></html>")
    get("pg/pay", open = true) { q ->
        val order = st.add("payments", obj("amount" to (q.qDouble("amount") ?: 0.0), "status" to 6, "paid" to false, "txn_epoch" to now()))
        order.addProperty("txn_id", "ORD${order.l("id")}")
        gatewayPage("Pay ₹${order.d("amount")}", "https://${java.net.URI(st.baseUrl).host}/v2/pg/check_status?order_id=${order.s("txn_id")}")
    }
    get("pg/{invoice_id}", open = true) { q ->
        val app = st.all("fastag_applications").firstOrNull { it.s("invoice_id") == q.p("invoice_id") } ?: throw HttpError(404, "No such invoice")
        gatewayPage("Pay ₹${app.d("amount")} for ${app.s("vehicle_number")}'s FASTag", "https://${java.net.URI(st.baseUrl).host}/v2/fastag/check_status?invoice_id=${q.p("invoice_id")}")
    }
    // the prepaid wallet's add-money page (wallet_meta url, posted its param): the amounts, each to the gateway's page
    post("pg/wallet", open = true) {
        Page("<html><body><h1>Add money to the prepaid wallet</h1>" +
            listOf(500, 1000, 2500).joinToString("") { "<p><a href=\"${st.baseUrl}pg/pay?amount=$it\">Add ₹$it</a></p>" } + "</body></html>")
    }

    // ---- prepaid cards ----
    get("v2/expense_engine/cards") { q -> val ids = q.qs("ids[]").toSet(); st.all("cards").filter { ids.isEmpty() || it.s("id") in ids } }
    get("v2/expense_engine/card/{id}") { q -> st.need("cards", q.p("id")) }
    get("v2/expense_engine/card/{id}/passbook") { q ->
        val card = st.need("cards", q.p("id"))
        // CardPassbook: rows as CardTransaction, time in milliseconds
        obj("transactions" to st.all("card_txns").filter { it.s("card_id") == card.s("id") }.sortedByDescending { it.l("time") }.page(q).map {
            obj("transaction_type" to it.s("description"), "card_number" to card.s("card_number"), "reference_number" to "TXN${it.s("id")}",
                "amount" to it.d("amount"), "is_credit" to (it.s("txn_type") == "credit"), "transaction_ts" to it.l("time")!! * 1000)
        })
    }
    post("v2/expense_engine/card/{id}/add_money") { q ->
        val card = st.need("cards", q.p("id")); cardAnswer(card, st.cardTransfer(card, q.json.d("amount") ?: 0.0, q.json.s("comments")), "Money added")
    }
    post("v2/expense_engine/card/{id}/withdraw_money") { q ->
        val card = st.need("cards", q.p("id")); cardAnswer(card, st.cardWithdraw(card, q.json.d("amount") ?: 0.0, q.json.s("comments")), "Money withdrawn")
    }
    post("v2/expense_engine/card/{id}/block") { q -> cardAnswer(st.need("cards", q.p("id")).put("status", "blocked"), null, "Card blocked") }
    post("v2/expense_engine/card/{id}/unblock") { q -> cardAnswer(st.need("cards", q.p("id")).put("status", "active"), null, "Card unblocked") }
    post("v2/expense_engine/card/{id}/change_notifying_msisdn") { q ->
        val number = q.json.s("new_number"); need(number != null && number.length in 6..15, "Enter a valid number")
        st.need("cards", q.p("id")).addProperty("notifying_msisdn", number); obj("success" to true, "error" to null)
    }
    post("v2/expense_engine/card/{id}/update_associated_vehicle") { q ->
        val v = st.vehicle(q.json.s("vehicle_id"))
        st.need("cards", q.p("id")).addProperty("assigned_to", v.l("id")); obj("success" to true, "error" to null)
    }
    post("v2/expense_engine/card/{id}/disassociate_vehicle") { q ->
        st.need("cards", q.p("id")).add("assigned_to", null); obj("success" to true, "error" to null)
    }

    // ---- FASTags ----
    get("v2/expense_engine/fastags") { q -> val ids = q.qs("ids[]").toSet(); st.all("fastags").filter { ids.isEmpty() || it.s("id") in ids }.map { st.tagView(it) } }
    get("v5/expense_engine/fastags/npci_classes") { st.list("npci_classes").deepCopy().also { st.absolutePaths(it, setOf("image_url")) } }
    get("v5/expense_engine/fastags/dashboard") {
        val tags = st.all("fastags")
        obj("count" to tags.size, "total_balance" to tags.sumOf { it.d("balance") ?: 0.0 }, "low_balance" to tags.count { (it.d("balance") ?: 0.0) < 500 },
            "campaign" to st.data.get("taltazo_campaign"))
    }
    get("v2/expense_engine/taltazo/{id}") { q -> st.tagView(st.need("fastags", q.p("id"))) }
    get("v2/expense_engine/taltazo/{id}/txns") { q ->
        val tag = st.need("fastags", q.p("id")); st.tagTxns(tag).page(q).map { st.passbookRow(it, tag.s("vehicle_number")) }
    }
    put("v2/expense_engine/taltazo/{id}/block") { q -> st.need("fastags", q.p("id")).addProperty("is_user_blocked", true); null }
    put("v2/expense_engine/taltazo/{id}/unblock") { q -> st.need("fastags", q.p("id")).addProperty("is_user_blocked", false); null }
    // the limit is the tag's limiting_req_attributes (GartaZa: status 0 active, 2 breached, other deactivated; times in ms)
    get("v2/expense_engine/taltazo/{id}/limit") { q ->
        val tag = st.need("fastags", q.p("id")); val since = tag.o("limiting_req_attributes")?.l("active_since") ?: 0
        obj("transactions" to st.tagTxns(tag).filter { it.l("time")!! * 1000 >= since }.page(q).map { st.passbookRow(it, tag.s("vehicle_number")) })
    }
    fun setLimit(q: Req): Any? {
        val amount = q.json.l("limit_amount"); need(amount != null && amount > 0, "Enter a limit above 0")
        st.need("fastags", q.p("id")).add("limiting_req_attributes", obj("name" to q.json.s("name"), "limit_amount" to amount,
            "limit_detail" to "Up to ₹$amount a month", "status" to 0, "amount_spent" to 0.0, "active_since" to now() * 1000)); return null
    }
    post("v2/expense_engine/taltazo/{id}/limit") { q -> setLimit(q) }
    put("v2/expense_engine/taltazo/{id}/limit") { q ->
        st.need("fastags", q.p("id")).o("limiting_req_attributes")?.put("status", 1)?.put("deactivated_at", now() * 1000); null
    }
    get("v2/expense_engine/vehicles_list") {
        val tagged = st.all("fastags").mapNotNull { it.s("assigned_to") }.toSet()
        obj("vehicles" to st.all("vehicles").map { obj("id" to it.l("id"), "vehicle_number" to it.s("vehicle_number"), "has_fastag" to (it.s("id") in tagged)) })
    }

    // ---- KYC and delivery addresses ----
    val kycRequired = listOf("first_name", "last_name", "pan_number", "aadhar_number", "address_line_1", "pin_code", "city")
    // KYC as the app's KycDetailResponse reads it: the form under data, the review under meta (status as KycFlowStatus)
    get("v2/expense_engine/kyc") { st.data.o("kyc")!!.copy().also { st.absolutePaths(it, setOf("pan_url", "aadhar_front_url", "aadhar_back_url")) } }
    fun kyc(q: Req, new: Boolean): Any? {
        need(q.form.isNotEmpty() || q.files.isNotEmpty(), "Add the KYC details")
        // a required field sent empty (or, for a new KYC, not sent) is refused: the review's errors by field (KycDetailsMeta)
        val blank = kycRequired.filter { k -> q.form[k]?.firstOrNull().let { if (new) it.isNullOrBlank() else it?.isBlank() == true } }
        if (blank.isNotEmpty()) throw HttpError(422, "Fill in ${blank.joinToString { it.replace('_', ' ') }}",
            obj("meta" to obj("status" to 1, "errors" to obj(*blank.map { it to "${it.replace('_', ' ').replaceFirstChar(Char::uppercase)} is required" }.toTypedArray()))))
        val kyc = st.data.o("kyc")!!; val form = kyc.o("data") ?: JsonObject().also { kyc.add("data", it) }
        q.form.forEach { (k, v) -> if (k != "id") form.addProperty(k, v.first()) }
        q.files.forEach { (k, files) -> files.firstOrNull()?.let { form.addProperty(k, st.keep(it, "attachments/kyc/$k/${it.name}")) } }
        kyc.add("meta", obj("status" to 2, "errors" to obj())); st.user.addProperty("kyc_status", 2)
        return kyc
    }
    post("v2/expense_engine/kyc") { q -> kyc(q, true) }
    put("v2/expense_engine/kyc") { q -> kyc(q, false) }
    get("v2/addresses") { st.list("addresses") }
    fun address(body: JsonObject, into: JsonObject): JsonObject {
        for (k in listOf("house_number", "city", "state", "pincode")) need(!body.s(k).isNullOrBlank(), "$k is required")
        need(body.s("pincode")!!.matches(Regex("\\d{6}")), "Enter a 6-digit pincode")
        return into.merge(body, "id")
    }
    post("v2/addresses") { q -> obj("success" to true, "address" to st.add("addresses", address(q.json, JsonObject()))) }
    put("v2/addresses/{id}") { q -> obj("success" to true, "address" to address(q.json, st.need("addresses", q.p("id")))) }

    // ---- FASTag applications, payments (unpaid) and certificates ----
    post("v2/expense_engine/fastags/application/bulk") { q ->
        val numbers = q.qs("vehicle_numbers[]"); need(numbers.isNotEmpty(), "Pick at least one vehicle")
        // TaltazoBulkResponse: message.success maps each vehicle number to the id of the tag requested for it (status 1, open)
        val success = JsonObject(); val failure = JsonObject()
        for (n in numbers) {
            val v = st.all("vehicles").firstOrNull { it.s("vehicle_number") == n }
            when {
                v == null -> failure.addProperty(n, "Unknown vehicle")
                st.all("fastags").any { it.s("assigned_to") == v.s("id") } -> failure.addProperty(n, "$n already has a FASTag")
                else -> success.addProperty(n, (5000 + st.list("fastags").size() + 1).toString().also { id ->
                    st.list("fastags").add(obj("id" to id, "assigned_to" to v.l("id"), "vehicle_number" to n, "status" to 1, "last_updated" to now() * 1000)) })
            }
        }
        obj("success" to true, "message" to obj("success" to success, "failure" to failure))
    }
    // TaltazoVehicleApplicationStatusModel: the vehicle's application with its class, address and RC images
    get("v5/expense_engine/taltazo_payment/{vehicle_number}") { q ->
        // none yet (a first purchase): no content, which the app reads as no application
        val app = st.all("fastag_applications").firstOrNull { it.s("vehicle_number") == q.p("vehicle_number") } ?: return@get NoContent
        obj("taltazo_status" to app.s("status"), "npci_class" to st.all("npci_classes").firstOrNull { it.s("id") == app.s("npci_vehicle_class_id") },
            "delivery_address" to st.find("addresses", app.s("dispatch_address_id")), "rc_images" to app.a("documents"))
    }
    /** A purchase application (new by POST, or one held edited by PUT): TaltazoApplicationResponse, the gateway page to pay the class's price on (unpaid). */
    fun payment(q: Req): JsonObject {
        val number = q.form["vehicle_number"]?.firstOrNull() ?: throw HttpError(422, "vehicle_number is required")
        val v = st.all("vehicles").firstOrNull { it.s("vehicle_number") == number } ?: throw HttpError(422, "Unknown vehicle: $number")
        val app = st.all("fastag_applications").firstOrNull { it.s("vehicle_number") == number }
            ?: if (q.method == "PUT") throw HttpError(404, "No application for $number to edit")
            else st.add("fastag_applications", obj("vehicle_id" to v.l("id"), "vehicle_number" to number, "created_at" to now()))
        q.form.forEach { (k, v) -> if (k != "vehicle_number") app.addProperty(k, v.first()) }
        if (q.method == "PUT") app.addProperty("updated_at", now())
        val kept = q.files.flatMap { (k, files) -> files.map { obj("id" to "${k}_${it.name}", "url" to st.keep(it, "attachments/fastag/${app.l("id")}/$k/${it.name}")) } }
        app.add("documents", arr(app.a("documents").map { it.asJsonObject }.filter { d -> d.s("id") !in q.form["delete_rc_ids[]"].orEmpty() } + kept))
        need(app.a("documents").size() > 0, "Attach the vehicle's RC")
        val cost = st.all("npci_classes").firstOrNull { it.s("id") == app.s("npci_vehicle_class_id") }?.o("cost_breakup")?.d("total") ?: throw HttpError(422, "Pick the vehicle class")
        val invoice = app.s("invoice_id") ?: "INV${app.l("id")}${now() % 100000}"
        app.addProperty("invoice_id", invoice); app.addProperty("amount", cost); app.addProperty("status", 2); app.addProperty("payment_status", "unpaid")
        // an unpaid order of the invoice (from an earlier status check) follows the application's cost
        st.all("payments").firstOrNull { it.s("txn_id") == invoice && it.b("paid") != true }?.addProperty("amount", cost)
        return obj("deep_link" to "${st.baseUrl}pg/$invoice?amount=$cost", "taltazo_id" to st.all("fastags").firstOrNull { it.s("assigned_to") == v.s("id") }?.s("id"))
    }
    post("v5/expense_engine/taltazo_payment") { q -> payment(q) }
    put("v5/expense_engine/taltazo_payment") { q -> payment(q) }
    put("v2/expense_engine/taltazo/{id}") { q ->
        val app = st.need("fastag_applications", q.p("id")); app.merge(q.json, "id", "status", "payment_status"); null
    }
    // receipt of a dispatched tag (status 7) makes it active (11); TaltazoResponse carries the tag
    post("v2/expense_engine/taltazo/{id}/confirm") { q ->
        val tag = st.need("fastags", q.p("id"))
        need(tag.l("status") == 7L, "This FASTag is not dispatched")
        tag.addProperty("status", 11); obj("success" to true, "message" to "FASTag activated", "taltazo" to st.tagView(tag))
    }
    get("v2/expense_engine/taltazo/{id}/certificate/exists") { q ->
        st.need("fastags", q.p("id")); val exists = st.all("fastag_certificates").any { it.s("fastag_id") == q.p("id") }
        obj("exists" to exists, "message" to if (exists) null else "No certificate yet: add the vehicle's details to get one")
    }
    get("v2/expense_engine/taltazo/{id}/certificate/user_details") { q ->
        val tag = st.need("fastags", q.p("id")); val address = st.all("addresses").firstOrNull()
        obj("name" to st.user.s("name"), "address" to address?.let { listOf("house_number", "city", "state", "pincode").mapNotNull { k -> it.s(k) }.joinToString(", ") },
            "vehicle_make" to st.find("vehicles", tag.s("assigned_to"))?.s("vehicle_type"), "chassis_number" to null)
    }
    post("v2/expense_engine/taltazo/{id}/certificate/generate") { q ->
        val tag = st.need("fastags", q.p("id"))
        st.all("fastag_certificates").filter { it.s("fastag_id") == tag.s("id") }.forEach { st.list("fastag_certificates").remove(it) }
        val c = st.add("fastag_certificates", q.json.copy().put("fastag_id", tag.s("id")).put("created_at", now()))
        val text = "FASTag installation certificate\nTag: ${tag.s("serial_number")}\nVehicle: ${tag.s("vehicle_number")}\n" +
            q.json.entrySet().joinToString("") { "${it.key}: ${if (it.value.isJsonPrimitive) it.value.asString else it.value}\n" }
        st.keep(Upload("certificate.txt", "text/plain", text.toByteArray()), "certificates/${c.l("id")}.txt")
        ok("Certificate generated")
    }
    get("v2/expense_engine/taltazo/{id}/certificate/download") { q ->
        val c = st.all("fastag_certificates").firstOrNull { it.s("fastag_id") == q.p("id") } ?: throw HttpError(404, "Generate the certificate first")
        obj("link" to "${st.baseUrl}certificates/${c.l("id")}.txt")
    }
}
