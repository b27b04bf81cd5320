/*
 * Stand-in for the app's HTTP server: documents (with attachments and reminders), maintenance (reminders, records,
 * schedules, tasks, vendors), devices and installations, alerts and alert subscriptions (topic groups), support.
 */
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** App entity names (singular, plural) -> collection. */
private val ENTITIES = mapOf("driver" to "drivers", "drivers" to "drivers", "vehicle" to "vehicles", "vehicles" to "vehicles",
    "company" to "companies", "companies" to "companies", "user" to "users", "users" to "users", "others" to "others")

/** Collection -> the app's entity name, as documents carry it. */
private val ENTITY_NAMES = mapOf("drivers" to "driver", "vehicles" to "vehicle", "companies" to "company", "users" to "user", "others" to "others")

private fun entityList(name: String) = ENTITIES[name] ?: throw HttpError(404, "Unknown entity: $name")

private fun Store.entityName(e: JsonObject) = e.s("vehicle_number") ?: e.s("name") ?: e.s("id")

/** An entity as the document search lists it: its name or number, then its phone number. */
private fun Store.entityRow(e: JsonObject) = obj("id" to e.l("id"), "value_point_1" to entityName(e), "value_point_2" to e.s("phone_number"))

/** A date field's "yyyy-MM-dd" text in epoch milliseconds (midnight in the user's zone), as the form writes it. */
private fun Store.dayMillis(text: String?): Long? = text?.let {
    runCatching { java.time.LocalDate.parse(it).atStartOfDay(zone.toZoneId()).toInstant().toEpochMilli() }.getOrNull()
}

/** A reminder form's conditions into [rem]: those marked `_destroy` go, new ones get ids. */
private fun fillReminder(rem: JsonObject, body: JsonObject) {
    rem.merge(body, "id", "document_id", "reminder_conditions")
    val conditions = body.a("reminder_conditions").map { it.asJsonObject }.filterNot { it.b("_destroy") }
    rem.add("reminder_conditions", arr(conditions.mapIndexed { i, c -> c.copy().apply { if (l("id") == null) addProperty("id", rem.l("id")!! * 100 + i + 1) } }))
}

/** A document's reminder as the reminder form reads it: due on the document's expiry unless it says otherwise. */
private fun docReminderView(d: JsonObject, rem: JsonObject, expiry: Long?) = rem.copy().apply {
    if (l("due_date") == null) addProperty("due_date", expiry)
    addProperty("document_id", d.l("id"))
}

private fun Store.docView(d: JsonObject): JsonObject {
    val type = find("document_types", d.l("document_type_id"))
    val fields = type?.a("fields")?.map { it.asJsonObject } ?: emptyList()
    val values = d.a("field_values").map { it.asJsonObject }
    val expiry = dayMillis(values.firstOrNull { v -> fields.firstOrNull { it.s("id") == v.s("document_field_type_id") }?.s("field_type") == "date" }?.s("value"))
    val entity = find(d.s("entity_type")!!, d.l("entity_id"))?.let { entityName(it) }
    return d.without("field_values", "reminders").apply {
        addProperty("entity_type", ENTITY_NAMES[d.s("entity_type")])
        addProperty("document_type_name", type?.s("name"))
        addProperty("entity_name", entity)
        addProperty("name", entity)
        add("document_field_values", arr(values.map { v -> v.copy().put("name", fields.firstOrNull { it.s("id") == v.s("document_field_type_id") }?.s("name")) }))
        addProperty("expiry_date", expiry)
        for (k in listOf("created_at", "updated_at")) d.l(k)?.let { addProperty(k, it * 1000) }
        add("reminder", d.a("reminders").firstOrNull()?.asJsonObject?.let { obj("id" to it.l("id"), "over_due_date" to docReminderView(d, it, expiry).l("due_date")) })
    }
}

/** Field values and attachments of a multipart document form, into [d]. */
private fun Store.fillDocument(d: JsonObject, q: Req) {
    val typeIds = q.form["document_field_values[][document_field_type_id]"] ?: emptyList()
    val values = q.form["document_field_values[][value]"] ?: emptyList()
    val ids = q.form["document_field_values[][id]"] ?: emptyList()
    val current = d.a("field_values")
    typeIds.forEachIndexed { i, typeId ->
        val existing = ids.getOrNull(i)?.let { id -> current.map { it.asJsonObject }.firstOrNull { it.s("id") == id } }
            ?: current.map { it.asJsonObject }.firstOrNull { it.s("document_field_type_id") == typeId }
        val value = values.getOrNull(i)
        if (existing != null) existing.addProperty("value", value)
        else current.add(obj("id" to d.l("id")!! * 10 + current.size() + 1, "document_field_type_id" to typeId.toLong(), "value" to value))
    }
    d.add("field_values", current)
    val attachments = d.a("attachments")
    val dropped = (q.form["drop_attachments[]"] ?: emptyList()).toSet()
    attachments.removeAll { it.asJsonObject.s("id") in dropped }
    q.files.values.flatten().forEach { f ->
        val id = (attachments.mapNotNull { it.asJsonObject.l("id") }.maxOrNull() ?: d.l("id")!! * 100) + 1
        attachments.add(obj("id" to id, "file_name" to f.name, "url" to keep(f, "attachments/documents/${d.l("id")}/$id/${f.name}"),
            "type" to if (f.name.endsWith(".pdf", true)) "pdf" else "image"))
    }
    d.add("attachments", attachments)
    d.addProperty("updated_at", now())
}

private fun Store.createDocument(q: Req, entityType: String, entityId: String?): JsonObject {
    val typeId = q.form["document_type_id"]?.firstOrNull() ?: q.q("document_type_id") ?: throw HttpError(422, "document_type_id is required")
    need(find("document_types", typeId) != null, "Unknown document type: $typeId")
    val collection = entityList(entityType)
    val eid = entityId ?: q.form["entity_id"]?.firstOrNull()
    val entity = eid?.let { need(collection, it) }
    val d = add("documents", obj("document_type_id" to typeId.toLong(), "entity_type" to collection, "entity_id" to entity?.l("id"),
        "field_values" to JsonArray(), "attachments" to JsonArray(), "reminders" to JsonArray(), "created_at" to now()))
    fillDocument(d, q)
    return docView(d).put("success", true)
}

private fun Store.document(entityType: String?, entityId: String?, id: String): JsonObject {
    val d = need("documents", id)
    if (entityType != null && d.s("entity_type") != entityList(entityType)) throw HttpError(404, "No such document")
    if (entityId != null && d.s("entity_id") != entityId) throw HttpError(404, "No such document")
    return d
}

private fun Store.templates(entityType: String, entityId: String?): List<JsonObject> {
    val collection = entityList(entityType)
    return all("document_types").filter { it.s("entity_type") == collection }.map { t ->
        t.without("fields").put("documents_count", all("documents").count { it.s("document_type_id") == t.s("id") && (entityId == null || it.s("entity_id") == entityId) })
    }
}

/** The service record that completed a reminder, if any. */
private fun Store.recordOf(reminder: JsonObject) = all("service_records").firstOrNull { it.s("reminder_id") == reminder.s("id") }

/**
 * A service reminder in the app's model: status 3 (completed) once a record names it, else 2 (overdue) once its date or
 * odometer is passed, else 1 (upcoming); with its schedule's conditions, its due date and its record.
 */
private fun Store.reminderView(r: JsonObject): JsonObject = r.copy().apply {
    val v = find("vehicles", r.l("truck_id"))
    val record = recordOf(r)
    addProperty("status", if (record != null) 3 else if ((r.l("due_date") ?: Long.MAX_VALUE) < now() || (r.l("due_odometer") ?: Long.MAX_VALUE) <= (v?.l("odometer") ?: 0)) 2 else 1)
    addProperty("vehicle_number", v?.s("vehicle_number"))
    addProperty("original_service_date", r.l("due_date"))
    add("conditions", find("service_schedules", r.l("service_schedule_id"))?.a("conditions") ?: JsonArray())
    add("service_record", record?.let { recordView(it) })
}

private fun Store.recordView(r: JsonObject): JsonObject = r.copy().apply {
    addProperty("vehicle_number", find("vehicles", r.l("truck_id"))?.s("vehicle_number"))
    add("vendor", find("vendors", r.l("vendor_id")))
}

private fun Store.scheduleView(s: JsonObject): JsonObject = s.copy().apply {
    addProperty("vehicle_number", find("vehicles", s.l("truck_id"))?.s("vehicle_number"))
    addProperty("reminders_count", all("service_reminders").count { it.s("service_schedule_id") == s.s("id") })
}

private const val DAY = 86400L

/** The schedule's conditions (kind 1 time, 2 distance, 3 engine hours; units as ReminderConditionUnitEnum). */
private fun conditionsOf(s: JsonObject) = s.a("conditions").flatMap { it.asJsonObject.a("values").map { v -> v.asJsonObject } }

/** Seconds of a time condition (unit 3 days, 4 weeks, 5 months, 6 years). */
private fun seconds(c: JsonObject): Long? {
    val n = c.l("value") ?: return null
    return when (c.l("unit")) { 3L -> n * DAY; 4L -> n * 7 * DAY; 5L -> n * 30 * DAY; 6L -> n * 365 * DAY; else -> null }
}

/**
 * The next open reminder of a schedule, due at its first condition met after [from]: the earliest time condition, or
 * the vehicle's odometer plus the smallest distance condition. A one-time schedule has one reminder only.
 */
private fun Store.nextReminder(s: JsonObject, from: Long) {
    val conditions = conditionsOf(s)
    val due = conditions.filter { it.l("kind") == 1L }.mapNotNull { seconds(it) }.minOrNull()?.let { from + it }
    val km = conditions.filter { it.l("kind") == 2L }.mapNotNull { it.l("value") }.minOrNull()?.let { it + (find("vehicles", s.l("truck_id"))?.l("odometer") ?: 0) }
    add("service_reminders", obj("service_schedule_id" to s.l("id"), "title" to s.s("title"), "truck_id" to s.l("truck_id"),
        "service_task_ids" to s.a("task_ids"), "due_date" to due, "due_odometer" to km))
}

/** Service-record fields of a multipart form into [r]; completing a reminder starts the next one of its schedule. */
private fun Store.fillRecord(r: JsonObject, q: Req) {
    val f = q.form
    fun one(k: String) = f[k]?.firstOrNull()?.takeIf { it.isNotEmpty() }
    val completed = r.l("reminder_id")
    for (k in listOf("title", "remarks")) one(k)?.let { r.addProperty(k, it) }
    for (k in listOf("truck_id", "serviced_on", "odometer_reading", "original_service_date", "vendor_id", "time_taken", "total_cost", "reminder_id"))
        one(k)?.let { r.addProperty(k, it.toDoubleOrNull()?.toLong() ?: throw HttpError(422, "$k must be a number")) }
    need(r.s("title") != null, "title is required")
    vehicle(r.s("truck_id"))
    r.l("vendor_id")?.let { need("vendors", it) }
    f["task_ids[]"]?.let { ids -> r.add("task_ids", arr(ids.map { need("service_tasks", it).l("id") })) }
    val attachments = r.a("attachments")
    val dropped = (f["drop_attachments[]"] ?: emptyList()).toSet()
    attachments.removeAll { it.asJsonObject.s("id") in dropped }
    q.files.values.flatten().forEach { f ->
        val id = (attachments.mapNotNull { it.asJsonObject.l("id") }.maxOrNull() ?: r.l("id")!! * 100) + 1
        attachments.add(obj("id" to id, "file_name" to f.name, "url" to keep(f, "attachments/records/${r.l("id")}/$id/${f.name}")))
    }
    r.add("attachments", attachments)
    r.l("reminder_id")?.let { rid ->
        val reminder = need("service_reminders", rid)
        need(all("service_records").none { it !== r && it.s("reminder_id") == reminder.s("id") }, "This reminder is already completed")
        if (rid != completed) reminder.l("service_schedule_id")?.let { find("service_schedules", it) }?.takeIf { it.b("recurring") }
            ?.let { nextReminder(it, r.l("serviced_on") ?: now()) }
    }
}

/**
 * A device in the app's model (DeviceResponse): its number, status 1 assigned or 0 unassigned (DeviceAssignmentStatus),
 * its vehicle, and the vehicles it was installed in (times in milliseconds).
 */
private fun Store.deviceView(d: JsonObject): JsonObject = d.copy().apply {
    val v = d.l("vehicle_id")?.let { find("vehicles", it) }
    addProperty("device_number", d.s("serial_number"))
    addProperty("device_name", d.s("model"))
    addProperty("status", if (v != null) 1 else 0)
    addProperty("vehicle_number", v?.s("vehicle_number"))
    addProperty("registration_number", d.s("serial_number"))
    val done = all("installations").filter { it.s("device_id") == d.s("id") }
    // when it went into its present vehicle (a date), if the stand-in saw it
    addProperty("installation", done.lastOrNull { it.s("action") == "assigned" && v != null && it.s("vehicle_id") == v.s("id") }?.l("time")
        ?.let { java.text.SimpleDateFormat("dd-MM-yyyy").format(java.util.Date(it * 1000)) })
    add("vehicles", arr(done.filter { it.s("action") == "assigned" }.map { a ->
        val end = done.firstOrNull { it.s("action") == "unassigned" && it.s("vehicle_id") == a.s("vehicle_id") && it.l("time")!! >= a.l("time")!! }
        obj("vehicle_number" to find("vehicles", a.l("vehicle_id"))?.s("vehicle_number"), "assigned_at" to a.l("time")!! * 1000, "unassigned_at" to end?.l("time")?.let { it * 1000 })
    }))
}

private fun Store.install(deviceId: Any?, vehicleId: Any?): JsonObject {
    val device = need("devices", deviceId); val v = vehicle(vehicleId)
    need(device.l("vehicle_id") == null, "The device is already assigned")
    need(v.l("device_id") == null, "The vehicle already has a device")
    device.addProperty("vehicle_id", v.l("id")); v.addProperty("device_id", device.l("id")); v.addProperty("is_gps_installed", true)
    return ok("Device assigned", "device" to deviceView(device))
}

/** An alert occurrence with its type and its vehicle's number and place. */
fun Store.alertView(a: JsonObject): JsonObject {
    val type = find("alert_types", a.l("alert_type_id")); val v = find("vehicles", a.l("truck_id")); val loc = v?.o("location")
    return a.copy().put("alert_name", type?.s("name")).put("kind", type?.s("key")).put("title", "${type?.s("name")} - ${v?.s("vehicle_number")}")
        .put("vehicle_number", v?.s("vehicle_number")).put("lat", loc?.s("lat")).put("long", loc?.s("long")).put("address", loc?.s("address"))
}

/**
 * The form of a subscription in the shape of SubscriptionResponseDataModel: data.form_fields (the alert type's fields with
 * the values stored, the vehicles under vehicle_ids) and data.subscription_notifications (its recipients; a new form has
 * none, so the app starts from its default recipients).
 */
private fun Store.subscriptionData(kind: String?, group: JsonObject?): JsonObject {
    val form = data.o("alert_forms")?.a(kind ?: "") ?: JsonArray()
    val config = group?.o("alert_config") ?: JsonObject()
    fun valued(f: JsonObject): JsonObject = f.copy().apply {
        val value = if (s("key") == "vehicle_ids") group?.a("entity_ids") else config.get(s("key"))
        if (value != null) put("value", value)
        a("options").takeIf { it.size() > 0 }?.let { o -> put("options", arr(o.map { valued(it.asJsonObject) })) }
    }
    return obj("success" to true, "data" to obj("form_fields" to arr(form.map { valued(it.asJsonObject) }),
        "subscription_notifications" to group?.a("subscription_notifications")))
}

/** A subscription as the list shows it: notification_topics holds the entity type, count and names (AlertNotificationTopic). */
private fun Store.subscriptionView(g: JsonObject): JsonObject {
    val type = g.s("entity_type") ?: "vehicles"
    val names = g.a("entity_ids").map { id -> find(type, id.asString)?.let { entityName(it) } ?: id.asString }
    return g.without("alert_config", "subscription_notifications", "entity_ids")
        .put("notification_topics", obj("entity_type" to type, "entity_count" to names.size, "entities" to names))
}

/** The subscriptions a create/update body carries (the first list in it, or the body itself). */
private fun subscriptionsIn(body: JsonObject): List<JsonObject> =
    body.entrySet().firstOrNull { it.value.isJsonArray }?.value?.asJsonArray?.map { it.asJsonObject } ?: listOf(body)

/**
 * Stores an AlertSubscriptions (kind, alert_type_id, entity_ids, alert_config, subscription_notifications) into [into] or a
 * new topic group: recipients marked _destroy are dropped, new ones get ids; the details line is made from the form's labels.
 */
private fun Store.saveSubscription(s: JsonObject, into: JsonObject?): JsonObject {
    val type = find("alert_types", s.s("alert_type_id")) ?: all("alert_types").firstOrNull { it.s("key") == s.s("kind") }
        ?: into?.let { find("alert_types", it.l("alert_type_id")) } ?: throw HttpError(422, "Unknown alert type")
    val config = s.o("alert_config") ?: JsonObject()
    val form = data.o("alert_forms")?.a(type.s("key")!!)?.flatMap { f -> listOf(f.asJsonObject) + f.asJsonObject.a("options").map { it.asJsonObject } }.orEmpty()
    form.filter { it.b("mandatory") && it.s("key") != "vehicle_ids" && config.get(it.s("key")!!) == null }
        .forEach { throw HttpError(422, "${it.s("label")} is required") }
    val g = into ?: add("topic_groups", obj("alert_type_id" to type.l("id"), "kind" to type.s("key"), "alert_name" to type.s("name"),
        "entity_type" to if (form.any { it.s("key") == "vehicle_ids" }) "vehicles" else "documents"))
    g.put("entity_ids", s.a("entity_ids").map { it.asLong }).put("alert_config", config)
    var next = (all("topic_groups").flatMap { t -> t.a("subscription_notifications").mapNotNull { it.asJsonObject.l("id") } }.maxOrNull() ?: 0L) + 1
    g.put("subscription_notifications", arr(s.a("subscription_notifications").map { it.asJsonObject }.filterNot { it.b("_destroy") }
        .map { n -> n.without("_destroy").apply { if (l("id") == null) addProperty("id", next++) } }))
    g.addProperty("details", config.entrySet().joinToString(", ") { (k, v) -> "${form.firstOrNull { it.s("key") == k }?.s("label") ?: k}: ${if (v.isJsonPrimitive) v.asString else v}" })
    return g
}

fun recordRoutes(r: Routes) = with(r) {
    val st = store

    // ---- documents: entities and templates ----
    get("v5/documents/entities/{entity}") { q ->
        val name = entityList(q.p("entity"))
        st.all(name).map { st.entityRow(it) }
    }
    post("v5/{entity}") { q ->
        val name = entityList(q.p("entity"))
        val e = q.json.copy()
        when (name) {
            "vehicles" -> {
                val number = e.s("vehicle_number")?.uppercase()?.replace(" ", ""); need(!number.isNullOrBlank(), "vehicle_number is required")
                need(st.all("vehicles").none { it.s("vehicle_number") == number }, "This vehicle is already added")
                e.addProperty("vehicle_number", number)
                e.addProperty("is_gps_installed", false); e.addProperty("is_expired", false); e.addProperty("is_expiring", false); e.add("state", null)
                if (e.l("icon_id") == null) e.addProperty("icon_id", st.all("vehicle_icons").firstOrNull { it.s("icon_kind") == e.s("icon_kind") }?.l("id") ?: 1)
                e.add("sensors", JsonArray()); e.add("history", JsonArray())
                e.add("location", obj("lat" to null, "long" to null, "address" to null, "movement_status" to 5, "movement_since" to "no_data"))
                e.add("today_report", obj("distance" to 0, "running_time" to 0, "halt_time" to 0, "idle_time" to 0, "max_speed" to 0, "avg_speed" to 0, "mileage" to 0, "idling_pct" to 0))
            }
            else -> need(!e.s("name").isNullOrBlank() || !e.s("first_name").isNullOrBlank(), "name is required")
        }
        if (e.s("name") == null && e.s("first_name") != null) e.addProperty("name", listOfNotNull(e.s("first_name"), e.s("last_name")).joinToString(" "))
        e.remove("password"); e.remove("password_confirmation")
        val saved = st.add(name, e)
        if (name == "drivers" || name == "vehicles") saved.addProperty("unique_id", saved.s("id"))
        st.entityRow(saved)
    }
    get("v5/documents/types/count") {
        obj(*ENTITY_NAMES.map { (collection, name) -> name to st.all("documents").count { it.s("entity_type") == collection } }.toTypedArray())
    }
    get("v5/documents/document_type/{id}/document_field_types") { q -> st.need("document_types", q.p("id")).a("fields") }
    get("v5/documents/{entity_name}/templates") { q -> st.templates(q.p("entity_name"), null) }
    get("v5/documents/{entity_name}/{entity_id}/templates") { q -> st.need(entityList(q.p("entity_name")), q.p("entity_id")); st.templates(q.p("entity_name"), q.p("entity_id")) }

    // ---- documents ----
    get("v5/documents") { q -> st.all("documents").sortedByDescending { it.l("updated_at") ?: it.l("created_at") }.page(q).map { st.docView(it) } }
    fun listDocs(q: Req, entityType: String, entityId: String?) = st.all("documents").filter { d ->
        d.s("entity_type") == entityList(entityType) && (entityId == null || d.s("entity_id") == entityId) &&
            (q.q("document_type_id") == null || d.s("document_type_id") == q.q("document_type_id"))
    }.sortedByDescending { it.l("created_at") }.page(q).map { st.docView(it) }
    // v5/documents/{x}: one document by id (getDocument) or the documents of an entity type (getDocumentTemplates);
    // v5/documents/{x}/{y}: one document (getDocumentDetails, no paging) or an entity's documents (paged)
    get("v5/documents/{entity_type}") { q ->
        if (q.p("entity_type").toLongOrNull() != null) st.docView(st.need("documents", q.p("entity_type"))) else listDocs(q, q.p("entity_type"), null)
    }
    get("v5/documents/{entity_type}/{entity_id}") { q ->
        if (q.q("start_index") == null) st.docView(st.document(q.p("entity_type"), null, q.p("entity_id")))
        else listDocs(q, q.p("entity_type"), q.p("entity_id"))
    }
    get("v5/documents/{entity_type}/{entity_id}/{id}") { q -> st.docView(st.document(q.p("entity_type"), q.p("entity_id"), q.p("id"))) }
    post("v5/documents/{document_id}/reminder") { q ->
        val d = st.need("documents", q.p("document_id"))
        val reminders = d.a("reminders")
        val rem = obj("id" to (st.all("documents").flatMap { it.a("reminders").map { x -> x.asJsonObject.l("id") ?: 0 } }.maxOrNull() ?: 0) + 1)
        fillReminder(rem, q.json)
        reminders.add(rem); d.add("reminders", reminders); docReminderView(d, rem, st.docView(d).l("expiry_date"))
    }
    fun reminderOf(q: Req): Pair<JsonObject, JsonObject> {
        val d = st.need("documents", q.p("document_id"))
        return d to (d.a("reminders").map { it.asJsonObject }.firstOrNull { it.s("id") == q.p("reminder_id") } ?: throw HttpError(404, "No such reminder"))
    }
    get("v5/documents/{document_id}/reminder/{reminder_id}") { q -> reminderOf(q).let { (d, rem) -> docReminderView(d, rem, st.docView(d).l("expiry_date")) } }
    put("v5/documents/{document_id}/reminder/{reminder_id}") { q ->
        reminderOf(q).let { (d, rem) -> fillReminder(rem, q.json); docReminderView(d, rem, st.docView(d).l("expiry_date")) }
    }
    delete("v5/documents/{document_id}/reminder/{reminder_id}") { q ->
        val (d, rem) = reminderOf(q); d.a("reminders").remove(rem); ok("Reminder deleted")
    }
    post("v5/documents/{entity_type}") { q -> st.createDocument(q, q.p("entity_type"), null) }
    post("v5/documents/{entity_type}/{entity_id}") { q -> st.createDocument(q, q.p("entity_type"), q.p("entity_id")) }
    fun update(q: Req) = st.document(q.p("entity_type"), q.params["entity_id"], q.p("id")).also { st.fillDocument(it, q) }.let { st.docView(it).put("success", true) }
    fun remove(q: Req) = st.docView(st.document(q.p("entity_type"), q.params["entity_id"], q.p("id")).also { st.remove("documents", it.s("id")) }).put("success", true)
    put("v5/documents/{entity_type}/{id}") { q -> update(q) }
    put("v5/documents/{entity_type}/{entity_id}/{id}") { q -> update(q) }
    delete("v5/documents/{entity_type}/{id}") { q -> remove(q) }
    delete("v5/documents/{entity_type}/{entity_id}/{id}") { q -> remove(q) }

    // ---- maintenance ----
    fun reminders(q: Req): List<JsonObject> {
        val trucks = q.qs("truck_ids[]").toSet(); val tasks = q.qs("task_ids[]").toSet(); val text = q.q("title_or_vehicle_number")
        // a record that completed no reminder comes back as a completed ServiceReminder row without an id, holding it
        val unlinked = st.all("service_records").filter { it.l("reminder_id") == null }.map { rec ->
            obj("title" to rec.s("title"), "truck_id" to rec.l("truck_id"), "status" to 3, "service_task_ids" to rec.a("task_ids"),
                "original_service_date" to rec.l("original_service_date"), "vehicle_number" to st.find("vehicles", rec.l("truck_id"))?.s("vehicle_number"),
                "service_record" to st.recordView(rec))
        }
        return (st.all("service_reminders").map { st.reminderView(it) } + unlinked).filter { r ->
            (trucks.isEmpty() || r.s("truck_id") in trucks) && (tasks.isEmpty() || r.a("service_task_ids").any { it.asString in tasks }) &&
                r.matches(text, "title", "vehicle_number") && (q.q("status") == null || r.s("status") == q.q("status")) &&
                (q.q("schedule_id") == null || r.s("service_schedule_id") == q.q("schedule_id"))
        }.sortedWith(compareBy({ it.l("status") == 3L }, { it.l("due_date") ?: Long.MAX_VALUE }))
    }
    get("v5/vehicle_service/reminders") { q -> reminders(q).page(q) }
    get("v5/vehicle_service/reminders/count") { q ->
        val list = reminders(q)
        obj("all" to list.size, "upcoming" to list.count { it.l("status") == 1L }, "overdue" to list.count { it.l("status") == 2L }, "completed" to list.count { it.l("status") == 3L })
    }
    get("v5/vehicle_service/reminders/{id}") { q -> st.reminderView(st.need("service_reminders", q.p("id"))) }
    get("v5/vehicle_service/expired_vehicles_count") { obj("count" to st.all("vehicles").count { it.b("is_expired") }) }
    get("v5/vehicle_service/tasks") { q -> st.all("service_tasks").page(q) }
    post("v5/vehicle_service/tasks") { q ->
        val title = q.json.s("title"); need(!title.isNullOrBlank(), "Task name is required")
        need(st.all("service_tasks").none { it.s("title").equals(title, true) }, "This task already exists")
        st.add("service_tasks", obj("title" to title))
    }
    get("v5/vendors") { q -> st.all("vendors").page(q) }
    post("v5/vendors") { q -> need(!q.json.s("name").isNullOrBlank(), "Vendor name is required"); st.add("vendors", q.json.copy()) }
    post("v5/vehicle_service/records") { q ->
        val rec = st.add("service_records", obj("attachments" to JsonArray()))
        try { st.fillRecord(rec, q) } catch (e: Exception) { st.list("service_records").remove(rec); throw e }
        st.recordView(rec)
    }
    get("v5/vehicle_service/records/{id}") { q -> st.recordView(st.need("service_records", q.p("id"))) }
    put("v5/vehicle_service/records/{id}") { q -> val rec = st.need("service_records", q.p("id")); st.fillRecord(rec, q); st.recordView(rec) }
    delete("v5/vehicle_service/records/{id}") { q ->
        st.remove("service_records", q.p("id"))
        ok("Record deleted")
    }
    get("v5/vehicle_service/schedules") { q ->
        val trucks = q.qs("truck_ids[]").toSet(); val tasks = q.qs("task_ids[]").toSet()
        st.all("service_schedules").map { st.scheduleView(it) }.filter { s ->
            (trucks.isEmpty() || s.s("truck_id") in trucks) && (tasks.isEmpty() || s.a("task_ids").any { it.asString in tasks }) &&
                s.matches(q.q("title_or_vehicle_number"), "title", "vehicle_number")
        }.page(q)
    }
    get("v5/vehicle_service/schedules/{id}") { q -> st.scheduleView(st.need("service_schedules", q.p("id"))) }
    fun checkSchedule(s: JsonObject) {
        need(!s.s("title").isNullOrBlank(), "title is required"); st.vehicle(s.s("truck_id"))
        need(s.a("task_ids").size() > 0, "Pick at least one task"); s.a("task_ids").forEach { st.need("service_tasks", it.asString) }
        need(conditionsOf(s).any { it.l("value") != null }, "Set at least one condition")
        need(s.b("recurring").not() || s.l("start_date") != null, "start_date is required")
    }
    /** A schedule's recipients as the app sends them: those marked `_destroy` go, new ones get ids. */
    fun keepRecipients(s: JsonObject) {
        var next = (st.all("service_schedules").flatMap { t -> t.a("notifications").mapNotNull { it.asJsonObject.l("id") } }.maxOrNull() ?: 0L) + 1
        s.put("notifications", arr(s.a("notifications").map { it.asJsonObject }.filterNot { it.b("_destroy") }
            .map { n -> n.without("_destroy").apply { if (l("id") == null) addProperty("id", next++) } }))
    }
    /** The open reminders of a schedule go; its next one comes from its conditions (completed ones stay, with their records). */
    fun openAgain(s: JsonObject) {
        st.all("service_reminders").filter { it.s("service_schedule_id") == s.s("id") && st.recordOf(it) == null }.forEach { st.list("service_reminders").remove(it) }
        st.nextReminder(s, s.l("start_date") ?: s.l("created_at") ?: now())
    }
    post("v5/vehicle_service/schedules") { q ->
        val s = q.json.copy(); s.remove("id"); checkSchedule(s); keepRecipients(s)
        val saved = st.add("service_schedules", s.put("is_active", true).put("created_at", now()))
        openAgain(saved)
        st.scheduleView(saved)
    }
    put("v5/vehicle_service/schedules/{id}") { q ->
        val s = st.need("service_schedules", q.p("id"))
        val updated = s.copy().merge(q.json, "id"); checkSchedule(updated); keepRecipients(updated)
        s.merge(updated)
        openAgain(s)
        st.scheduleView(s)
    }
    delete("v5/vehicle_service/schedules/{id}") { q ->
        val s = st.remove("service_schedules", q.p("id"))
        st.all("service_reminders").filter { it.s("service_schedule_id") == s.s("id") && st.recordOf(it) == null }.forEach { st.list("service_reminders").remove(it) }
        st.scheduleView(s)
    }

    // ---- devices ----
    get("v5/devices") { q ->
        val list = st.all("devices").filter { it.b("portable") }.map { st.deviceView(it) }
            .filter { it.matches(q.q("vehicle_number_or_device_id"), "vehicle_number", "serial_number", "imei", "id") }
        val status = when (q.q("status")) { "assigned" -> 1L; "unassigned" -> 0L; else -> null }
        val shown = list.filter { status == null || it.l("status") == status }
        obj("device_counts" to obj("assigned" to list.count { it.l("status") == 1L }, "unassigned" to list.count { it.l("status") == 0L }),
            "devices" to shown.page(q))
    }
    get("v5/devices/search") { q ->
        val serial = q.q("serial_number") ?: throw HttpError(422, "serial_number is required")
        val d = st.all("devices").firstOrNull { it.s("serial_number").equals(serial, true) || it.s("imei") == serial } ?: throw HttpError(404, "No device with this number")
        obj("device_id" to d.l("id"))
    }
    get("v5/devices/{id}") { q ->
        st.deviceView(st.need("devices", q.p("id")))
    }
    get("v5/vehicles_for_portable_installation") { st.all("vehicles").filter { it.l("device_id") == null }.map { obj("vehicle_id" to it.l("id"), "vehicle_number" to it.s("vehicle_number")) } }
    post("v5/installation") { q ->
        val out = st.install(q.q("device_id"), q.q("vehicle_id"))
        st.add("installations", obj("device_id" to q.qLong("device_id"), "vehicle_id" to q.qLong("vehicle_id"), "action" to "assigned", "time" to now())); out
    }
    put("v5/installation") { q ->
        val id = q.q("device_id") ?: throw HttpError(422, "device_id is required")
        val device = st.need("devices", id).takeIf { it.l("vehicle_id") != null } ?: throw HttpError(422, "The device is not assigned")
        val v = st.vehicle(device.l("vehicle_id"))
        v.add("device_id", null); v.addProperty("is_gps_installed", false); device.add("vehicle_id", null)
        st.add("installations", obj("device_id" to device.l("id"), "vehicle_id" to v.l("id"), "action" to "unassigned", "time" to now()))
        ok("Device unassigned", "device" to st.deviceView(device))
    }

    // ---- alerts ----
    get("v5/alerts/reports") {
        obj("success" to true, "data" to st.all("alert_types").map { t ->
            val list = st.all("alerts").filter { it.s("alert_type_id") == t.s("id") }
            obj("alert_id" to t.l("id"), "alert_name" to t.s("name"), "kind" to t.s("key"), "count" to list.size, "latest_alert_epoch" to list.maxOfOrNull { it.l("time")!! })
        })
    }
    post("v5/alerts") { q ->
        val b = q.json
        val type = b.s("alert_type_id") ?: b.s("alert_id") ?: b.s("id")
        val f = b.o("filters") ?: JsonObject()
        st.alertFilters += f
        val range = f.o("time_range") ?: b.o("time_range") ?: b
        val trucks = (b.a("truck_ids") + f.a("truck_ids") + f.a("vehicle_ids")).map { it.asString }.toSet()
        val geofences = f.a("geofence_ids").map { it.asString }.toSet()
        val start = b.l("start_index")?.toInt() ?: 0; val end = b.l("end_index")?.toInt() ?: (start + 20)
        st.all("alerts").filter { a -> (type == null || a.s("alert_type_id") == type) && (trucks.isEmpty() || a.s("truck_id") in trucks) && (geofences.isEmpty() || a.s("geofence_id") in geofences) &&
            (range.l("start_time") == null || a.l("time")!! >= range.l("start_time")!!) && (range.l("end_time") == null || a.l("time")!! <= range.l("end_time")!!)
        }.sortedByDescending { it.l("time") }.let { it.subList(start.coerceIn(0, it.size), end.coerceIn(start.coerceIn(0, it.size), it.size)) }.map { st.alertView(it) }
    }
    get("v5/alerts/filters/{id}") { q ->
        st.need("alert_types", q.p("id"))
        // in the shape of AlertFilterResponse: data.{date_time_range, vehicle_filters, other_filters}; times in epoch seconds
        val filters = st.all("alert_filters").groupBy { it.s("group") }.mapValues { (_, l) -> l.map { it.without("id", "group") } }
        obj("success" to true, "data" to obj(
            "date_time_range" to obj("display_name" to "Date range", "placeholder_text" to "All time", "max_interval" to 30, "data_options" to listOf(
                obj("key" to "Last 24 hours", "start_time" to now() - DAY, "end_time" to now()), obj("key" to "Last 7 days", "start_time" to now() - 7 * DAY, "end_time" to now()),
                obj("key" to "Custom range"))),
            "vehicle_filters" to obj("data_options" to filters["vehicle_filters"].orEmpty(), "vehicle_filter_box_message" to "Alerts of the vehicles picked"),
            "other_filters" to filters["other_filters"].orEmpty()))
    }
    post("v5/alerts/auto_complete/{auto_complete_id}") { q ->
        val results = when (q.p("auto_complete_id")) {
            "vehicles" -> st.all("vehicles").map { obj("id" to it.l("id"), "name" to it.s("vehicle_number")) }
            "alert_types" -> st.all("alert_types").map { obj("id" to it.l("id"), "name" to it.s("name")) }
            "geofences" -> st.all("geofences").map { obj("id" to it.l("id"), "name" to it.s("name")) }
            else -> throw HttpError(404, "Unknown list: ${q.p("auto_complete_id")}")
        }
        val selected = q.json.entrySet().flatMap { e -> if (e.value.isJsonArray) e.value.asJsonArray.map { it.asString } else emptyList() }.toSet()
        obj("success" to true, "results" to results.map { it.put("selected", it.s("id") in selected) })
    }
    post("v5/auto_complete_entity") { q ->
        val name = q.q("entity_name") ?: throw HttpError(422, "entity_name is required")
        val list = when (name) {
            "vehicles", "trucks" -> st.all("vehicles").map { obj("id" to it.l("id"), "text" to it.s("vehicle_number")) }
            "active_users", "users" -> st.all("users").map { obj("id" to it.l("id"), "text" to it.s("name")) }
            "geofences" -> st.all("geofences").map { obj("id" to it.l("id"), "text" to it.s("name")) }
            "drivers" -> st.all("drivers").map { obj("id" to it.l("id"), "text" to it.s("name")) }
            else -> throw HttpError(404, "Unknown entity: $name")
        }
        val text = q.q("query") ?: q.q("text")
        obj("success" to true, "results" to list.filter { it.matches(text, "text") }.let { if (q.q("get_all") == "true") it else it.take(20) })
    }

    // ---- alert subscriptions (topic groups) ----
    post("v5/topic_groups") { q ->
        val kinds = q.json.a("kinds").map { it.asString }.toSet()
        val list = st.all("topic_groups").filter { kinds.isEmpty() || it.s("kind") in kinds }.sortedByDescending { it.l("id") }
        val start = (q.json.l("start_index") ?: 0).toInt().coerceIn(0, list.size)
        val end = (q.json.l("end_index") ?: (start + 50L)).toInt().coerceIn(start, list.size)
        obj("success" to true, "total_count" to list.size, "data" to list.subList(start, end).map { st.subscriptionView(it) })
    }
    get("v5/topic_groups/filters_data") { obj("success" to true, "data" to st.all("alert_types").map { obj("id" to it.l("id"), "kind" to it.s("key"), "alert_name" to it.s("name")) }) }
    get("v5/topic_groups/new") { q -> st.subscriptionData(st.need("alert_types", q.q("alert_type_id")).s("key"), null) }
    get("v5/topic_groups/edit") { q -> val g = st.need("topic_groups", q.q("id")); st.subscriptionData(g.s("kind"), g) }
    post("v5/topic_groups/create") { q ->
        val saved = subscriptionsIn(q.json).map { st.saveSubscription(it, null) }
        obj("success" to "true", "data" to "${saved.size} subscription(s) created")
    }
    put("v5/topic_groups/update") { q ->
        subscriptionsIn(q.json).forEach { s -> st.saveSubscription(s, st.need("topic_groups", s.s("id") ?: q.q("id"))) }
        obj("success" to "true", "data" to "Subscription updated")
    }
    delete("v5/topic_groups/{id}") { q -> st.remove("topic_groups", q.p("id")); obj("success" to "true", "data" to "Subscription deleted") }

    // ---- support ----
    get("v2/support_issue_categories") { st.list("support_categories") }
    get("v2/support_issues") { q -> st.all("support_issues").filter { q.q("truck_id") == null || it.s("truck_id") == q.q("truck_id") }.sortedByDescending { it.l("reported_on") }.page(q)
        .map { i -> i.copy().apply { i.l("reported_on")?.let { addProperty("reported_on", it * 1000) } } } } // ExistingIssuesModel reads ms
    post("v2/support_issue") { q ->
        val fields = if (q.form.isNotEmpty()) JsonObject().apply { q.form.forEach { (k, v) -> addProperty(k, v.first()) } } else q.json.copy()
        need(fields.s("details") != null || fields.s("description") != null || fields.s("category_id") != null, "Describe the issue")
        (fields.l("truck_id") ?: fields.l("vehicle_id"))?.let { fields.addProperty("truck_id", st.vehicle(it).l("id")) }
        val issue = st.add("support_issues", fields.put("status", 0).put("reported_on", now()))
        issue.addProperty("unique_id", "ISS-${issue.l("id")}")
        if (issue.s("title") == null) issue.addProperty("title", st.find("support_categories", issue.l("category_id"))?.s("name"))
        if (issue.s("details") == null) issue.addProperty("details", issue.s("description"))
        issue.add("issue_attachments", arr(q.files.values.flatten().mapIndexed { i, f ->
            obj("id" to "${issue.l("id")}-${i + 1}", "url" to st.keep(f, "attachments/issues/${issue.l("id")}/${i + 1}/${f.name}"))
        }))
        ok("Issue reported", "id" to issue.l("id"))
    }
}
