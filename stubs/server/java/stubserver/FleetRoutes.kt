/*
 * Stand-in for the app's HTTP server: vehicles (lists, states, sensors, history, reports), drivers and duty,
 * geofences. Reports and routes are worked out from the stored position history.
 */
package stubserver

import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import com.google.maps.android.PolyUtil
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

fun km(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val r = Math.PI / 180
    val a = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lon2 - lon1) * r / 2).pow(2)
    return 12742 * asin(sqrt(a))
}

private fun JsonObject.lat() = o("location")?.d("lat") ?: d("lat") ?: 0.0
private fun JsonObject.lng() = o("location")?.d("long") ?: d("long") ?: 0.0

/** The route from [v] to the place at [lat], [lng] (as the crow flies), in the encoded polyline format. */
private fun route(v: JsonObject, lat: Double, lng: Double): String = PolyUtil.encode(listOf(LatLng(v.lat(), v.lng()), LatLng(lat, lng)))

/**
 * The vehicle as lists and the detail screen see it (Vehicle): without its history, with its driver, icon, last toll
 * payment and its movement fields also at the top level.
 */
fun Store.vehicleView(v: JsonObject): JsonObject = v.without("history", "sensors").apply {
    add("assigned_to", v.l("driver_id")?.let { find("drivers", it) })
    add("icon_details", find("vehicle_icons", v.l("icon_id")))
    // the duty the vehicle is on (Vehicle.activeDuty), as a duty company; it stays with the vehicle when its driver changes
    add("active_duty", v.l("duty_company_id")?.let { find("duty_companies", it) })
    // a vehicle with a device can be immobilised
    addProperty("uses_immobilization", v.s("device_id") != null)
    addProperty("icon_kind", find("vehicle_icons", v.l("icon_id"))?.s("icon_kind"))
    // PermissionBit's mask from the user's vehicle permissions: read (read, details, tracking), write (update), immobilize
    val may = data.o("permissions")?.o("all_permissions")?.o("vehicles")
    addProperty("vehicle_permissions", (if (may?.b("read") == true) 0x288L else 0L) or (if (may?.b("write") == true) 0x1L else 0L) or
        (if (may?.b("immobilize") == true) 0x10L else 0L))
    val loc = v.o("location")
    for (k in listOf("movement_status", "movement_since", "status_last_updated", "speed_with_unit")) add(k, loc?.get(k))
    // As Vehicle reads them: times in milliseconds (its location's and its reports'), the reports' distances with their unit.
    o("location")?.let { l -> listOf("received_at", "status_last_updated", "movement_since").forEach { k -> l.l(k)?.let { l.addProperty(k, it * 1000) } } }
    l("expiry_date")?.let { addProperty("expiry_date", it * 1000) }
    listOfNotNull(o("today_report"), o("location")?.o("last_1h_stats")).forEach { r -> r.add("distance", obj("value" to r.d("distance"), "unit" to "km"))
        listOf("running_time", "halt_time").forEach { k -> r.l(k)?.let { r.addProperty(k, it * 1000) } } }
    val t = now()
    add("distance_travelled_in", obj(*listOf(1, 6, 12, 24).map { h ->
        "last${h}h" to (legs(track(v, t - h * 3600L, t)).sumOf { it.third } * 10).roundToInt() / 10.0 }.toTypedArray()))
    val tag = all("fastags").firstOrNull { it.s("assigned_to") == v.s("id") }
    add("last_taltazo_transaction", tag?.let { t -> all("fastag_txns").filter { it.s("fastag_id") == t.s("id") }.maxByOrNull { it.l("time")!! } }
        ?.let { obj("taltazo_id" to tag.s("id"), "amount" to it.d("amount"), "description" to it.s("description"), "time" to it.l("time")) })
}

/** The vehicle's fuel tanks: its sensors whose key starts with "fuel" (the first is "fuel"). */
fun fuelTanks(v: JsonObject): List<JsonObject> = v.a("sensors").map { it.asJsonObject }.filter { it.s("key")!!.startsWith("fuel") }

/**
 * Sensor readings keyed by sensor id, as FuelSensorUtil.parseSensors reads them (SensorData): the "fuel" reading
 * summarizes the tanks and, while a tank's capacity is unknown, asks for it (configuration_required, one per tank).
 */
fun sensorsOf(v: JsonObject): JsonObject = JsonObject().apply {
    v.a("sensors").map { it.asJsonObject }.forEach { s ->
        val capacity = s.d("capacity")?.takeIf { it > 0 }
        val fuel = s.s("key")!!.startsWith("fuel")
        add(s.s("key"), obj("name" to s.s("name"), "description" to "${s.s("name")}: ${s.s("value")} ${s.s("unit")}".trim(),
            "value" to s.s("value"), "unit" to s.s("unit"), "capacity" to s.d("capacity"), "is_summarized" to (s.s("key") == "fuel"),
            "value_percentage" to if (fuel && capacity != null) (s.d("value")!! / capacity * 100).roundToInt().toString() else null,
            "uuid" to "${v.s("id")}-${s.s("id")}",
            "configuration_required" to if (s.s("key") != "fuel") emptyList<Any>() else fuelTanks(v).filter { (it.d("capacity") ?: 0.0) <= 0 }
                .map { obj("type" to "obd", "display_name" to it.s("name"), "fuel_tank_id" to it.s("id")) },
            "received_at" to v.o("location")?.l("received_at")))
    }
}

/** History points of [v] between [start] and [end] (epoch seconds), oldest first. */
fun track(v: JsonObject, start: Long?, end: Long?): List<JsonObject> =
    v.a("history").map { it.asJsonObject }.filter { p -> (start == null || p.l("time")!! >= start) && (end == null || p.l("time")!! <= end) }
        .sortedBy { it.l("time") }

private fun legs(points: List<JsonObject>) = points.zipWithNext().map { (a, b) ->
    Triple(a, b, km(a.d("lat")!!, a.d("long")!!, b.d("lat")!!, b.d("long")!!))
}

/** A history point as PolyLineData reads it: coordinates as text, speed with its unit, time in epoch seconds. */
private fun polyPoint(p: JsonObject) = obj("latitude" to p.s("lat"), "longitude" to p.s("long"), "orientation" to p.d("orientation"),
    "speed_with_unit" to obj("value" to p.d("speed"), "unit" to "km/h"), "time" to p.l("time"))

/** The fuel drops of [v] (its fuel_drop alerts, taken from its first tank) between [start] and [end]: when, how much, where. */
fun Store.fuelDrops(v: JsonObject, tanks: List<JsonObject>, start: Long?, end: Long?): List<JsonObject> =
    if (tanks.none { it.s("key") == "fuel" }) emptyList() else all("alerts").filter { a -> a.s("truck_id") == v.s("id") &&
        find("alert_types", a.l("alert_type_id"))?.s("key") == "fuel_drop" && a.l("time")!! >= (start ?: 0) && a.l("time")!! <= (end ?: now()) }.map { a ->
        val p = v.a("history").map { it.asJsonObject }.minByOrNull { kotlin.math.abs(it.l("time")!! - a.l("time")!!) }!!
        obj("time" to a.l("time"), "value" to (a.d("fuel_drop") ?: 0.0), "address" to nearestAddress(p.d("lat")!!, p.d("long")!!),
            "lat" to p.d("lat"), "long" to p.d("long"))
    }

/** The fuel in [tanks] at [time]: their level now plus what the distance driven since burnt and what dropped since. */
fun Store.fuelAt(v: JsonObject, tanks: List<JsonObject>, time: Long): Double {
    val mileage = v.o("today_report")?.d("mileage")?.takeIf { it > 0 } ?: 5.0
    val burnt = legs(track(v, time, null)).sumOf { it.third } / mileage
    return ((tanks.sumOf { it.d("value") ?: 0.0 } + burnt + fuelDrops(v, tanks, time + 1, null).sumOf { it.d("value")!! }) * 10).roundToInt() / 10.0
}

/** Runs of moving (or standing) legs: (moving, legs). */
private fun runs(points: List<JsonObject>): List<Pair<Boolean, List<Triple<JsonObject, JsonObject, Double>>>> {
    val out = ArrayList<Pair<Boolean, MutableList<Triple<JsonObject, JsonObject, Double>>>>()
    for (leg in legs(points)) {
        val moving = leg.third > 0.05 && (leg.second.d("speed") ?: 0.0) > 0
        if (out.isEmpty() || out.last().first != moving) out += moving to ArrayList()
        out.last().second += leg
    }
    return out
}

/** The nearest known place (a vehicle's last address) to a point. */
fun Store.nearestAddress(lat: Double, lng: Double): String =
    all("vehicles").mapNotNull { it.o("location") }.filter { it.d("lat") != null && it.s("address") != null }
        .minByOrNull { km(lat, lng, it.d("lat")!!, it.d("long")!!) }?.s("address") ?: String.format(java.util.Locale.ROOT, "%.5f, %.5f", lat, lng)

/** Fleet summary cards of the dashboard (idling, mileage, distance today). */
fun dashboardCards(st: Store): List<JsonObject> {
    val reports = st.all("vehicles").mapNotNull { it.o("today_report") }
    fun avg(k: String) = if (reports.isEmpty()) 0.0 else (reports.sumOf { it.d(k) ?: 0.0 } / reports.size * 10).roundToInt() / 10.0
    return listOf(
        obj("type" to 1, "key" to "idling", "title" to "Idling", "value" to avg("idling_pct"), "unit" to "%"),
        obj("type" to 2, "key" to "mileage", "title" to "Mileage", "value" to avg("mileage"), "unit" to "km/l"),
        obj("type" to 3, "key" to "distance", "title" to "Distance today", "value" to reports.sumOf { it.d("distance") ?: 0.0 }, "unit" to "km"),
    )
}

/** The passbook's event type (SupportedEvents) of each alert type key. */
private val passbookEvents = mapOf("overspeed" to "OverspeedAlert", "geofence" to "Geofence", "halt" to "StoppageAlert",
    "fuel_drop" to "PossibleFuelTheftAlert", "ignition" to "IgnitionAlert")

fun allResources(st: Store): JsonObject {
    val vehicles = st.all("vehicles")
    return obj(
        "vehicle_super_model" to obj("vehicles" to vehicles.map { st.vehicleView(it) }, 
            "expired_vehicles_count" to vehicles.count { it.b("is_expired") }, "expiring_vehicles_count" to vehicles.count { it.b("is_expiring") }),
        "wallet" to st.list("wallets"),
        "prepaid_cards" to st.list("cards"),
        "fastags" to st.all("fastags").map { st.tagView(it) },
    )
}

fun fleetRoutes(r: Routes) = with(r) {
    val st = store

    // ---- vehicles ----
    get("v2/vehicles") { q ->
        val ids = q.qs("ids[]").toSet()
        st.all("vehicles").filter { ids.isEmpty() || it.s("id") in ids }.map { st.vehicleView(it) }
    }
    get("v2/vehicles/track") {
        st.all("vehicles").filter { it.b("is_gps_installed") }.map { v ->
            val loc = v.o("location")!!
            obj("id" to v.l("id"), "vehicle_number" to v.s("vehicle_number"), "lat" to loc.s("lat"), "long" to loc.s("long"),
                "orientation" to loc.d("orientation"), "movement_status" to loc.l("movement_status"), "address" to loc.s("address"))
        }
    }
    // "time": when each vehicle would reach the place (epoch seconds), which the list shows as a clock time
    get("v2/vehicles/asset_locator") { q ->
        val lat = q.qDouble("lat") ?: throw HttpError(422, "lat is required")
        val lng = q.qDouble("long") ?: throw HttpError(422, "long is required")
        val radius = q.qInt("radius", 50)
        st.all("vehicles").filter { it.b("is_gps_installed") }.map { it to km(lat, lng, it.lat(), it.lng()) }.filter { it.second <= radius }
            .sortedBy { it.second }.map { (v, dist) ->
                val loc = v.o("location")!!
                obj("id" to v.l("id"), "vehicle_number" to v.s("vehicle_number"), "lat" to loc.s("lat"), "long" to loc.s("long"),
                    "orientation" to loc.s("orientation"), "icon_kind" to v.s("vehicle_type"), "icon_details" to st.find("vehicle_icons", v.l("icon_id")),
                    "time" to now() + (dist * 1.3 / 40 * 3600).roundToInt(), "polyline_points" to route(v, lat, lng), "address" to loc.s("address"),
                    "movement_status" to loc.l("movement_status"), "distance_with_unit" to obj("value" to (dist * 10).roundToInt() / 10.0, "unit" to "km"))
            }
    }
    get("v2/vehicle/{id}") { q -> st.vehicleView(st.vehicle(q.p("id"))) }
    // the vehicle's Location as Vehicle carries it (times in milliseconds)
    get("v2/vehicle/{id}/track") { q -> st.vehicleView(st.vehicle(q.p("id"))).o("location") }
    get("v5/vehicles/states") { obj("states" to st.list("vehicle_states")) }
    get("v5/vehicles/current_sensors_data") { q ->
        val ids = q.qs("filters[truck_ids][]").toSet()
        val list = st.all("vehicles").filter { ids.isEmpty() || it.s("id") in ids }.take(q.qInt("limit", Int.MAX_VALUE).takeIf { it > 0 } ?: Int.MAX_VALUE)
        obj("success" to true, "data" to list.map { obj("truck_id" to it.l("id"), "data" to sensorsOf(it)) })
    }
    get("v5/trucks/{id}/current_sensor_values") { q -> val v = st.vehicle(q.p("id")); obj("truck_id" to v.l("id"), "data" to sensorsOf(v)) }
    get("v5/trucks/{id}/fuel_sensor_value") { q ->
        val v = st.vehicle(q.p("id"))
        val fuel = v.a("sensors").map { it.asJsonObject }.firstOrNull { it.s("key") == "fuel" }
            ?: throw HttpError(404, "No fuel sensor on this vehicle")
        // data: the fuel reading as SensorData, as the vehicle's sensor readings give it
        obj("value" to fuel.d("value"), "unit" to fuel.s("unit"), "capacity" to fuel.d("capacity"), "data" to sensorsOf(v).o("fuel"))
    }
    get("v5/trucks/{id}") { q ->
        val v = st.vehicle(q.p("id"))
        st.vehicleView(v).put("device", st.find("devices", v.l("device_id"))).put("sensors", sensorsOf(v))
    }
    get("v5/trucks/{id}/device_details") { q ->
        val v = st.vehicle(q.p("id"))
        val d = st.find("devices", v.l("device_id")) ?: throw HttpError(404, "No device on this vehicle")
        // As DeviceDetails reads it; its dates in epoch seconds, the subscription the year up to the vehicle's expiry
        val expires = v.l("expiry_date")
        obj("display_number" to (v.s("display_number") ?: v.s("vehicle_number")), "odometer_reading" to v.d("odometer"), "number" to d.s("imei"),
            "device_type" to d.s("model"), "serial_number" to d.s("serial_number"), "installed_ts" to expires?.minus(365 * 86400L),
            "subscription_starting_ts" to expires?.minus(365 * 86400L), "subscription_expires_ts" to expires)
    }
    put("v5/users/trucks/{id}/display_number") { q ->
        val v = st.vehicle(q.p("id"))
        v.addProperty("display_number", q.json.s("display_number")?.takeIf { it.isNotBlank() })
        ok("Display name updated")
    }
    get("v5/users/trucks/icons") { obj("icons" to st.list("vehicle_icons"), "vehicles" to st.all("vehicles").map { obj("id" to it.l("id"), "icon_id" to it.l("icon_id")) }) }
    put("v5/trucks/{id}/icon") { q ->
        val icon = st.need("vehicle_icons", q.json.s("icon_id"))
        st.vehicle(q.p("id")).addProperty("icon_id", icon.l("id"))
        obj("success" to true, "icon" to icon)
    }
    put("v5/users/trucks/icon") { q ->
        val icon = st.need("vehicle_icons", q.json.s("icon_id"))
        val ids = q.json.a("truck_ids").map { it.asString }.toSet()
        st.all("vehicles").filter { ids.isEmpty() || it.s("id") in ids }.forEach { it.addProperty("icon_id", icon.l("id")) }
        obj("success" to true, "icon" to icon)
    }
    get("v5/vehicle/{id}/distance_since_expiry") { q ->
        val v = st.vehicle(q.p("id"))
        val days = ((now() - (v.l("expiry_date") ?: now())) / 86400).coerceAtLeast(0)
        obj("value" to days * ((v.o("today_report")?.d("distance")) ?: 0.0), "unit" to "km")
    }
    get("v5/vehicles/pending_renewal") {
        val list = st.all("vehicles")
        // pending: no renewal requested yet (renewal_status 0 is a request made)
        obj("expired_vehicles_ids" to list.filter { it.b("is_expired") && it.l("renewal_status") != 0L }.map { it.l("id") },
            "expiring_next_week_ids" to list.filter { it.b("is_expiring") && it.l("renewal_status") != 0L }.map { it.l("id") })
    }
    post("v5/renewal_requests/bulk") { q ->
        val ids = q.qs("vehicle_ids[]"); need(ids.isNotEmpty(), "Pick at least one vehicle")
        ids.forEach { st.vehicle(it).addProperty("renewal_status", 0) }
        st.add("renewal_requests", obj("vehicle_ids" to ids, "user_name" to q.q("user_name"), "phone_number" to q.q("phone_number"), "country_code" to q.q("country_code"), "created_at" to now()))
        obj("message" to obj("success" to ids.map { it.toLong() }, "error" to null))
    }

    // ---- history and reports (from the stored positions) ----
    fun range(q: Req) = (q.qLong("time_range[start_time]") ?: q.qLong("start_time")) to (q.qLong("time_range[end_time]") ?: q.qLong("end_time"))
    fun points(q: Req) = range(q).let { (s, e) -> track(st.vehicle(q.p("id")), s, e) }
    get("v5/trucks/{id}/polyline") { q ->
        val p = points(q).map(::polyPoint)
        obj("success" to true, "polyline" to p, "count" to p.size)
    }
    get("v2/vehicle/{id}/trace_route") { q -> val p = points(q); obj("points" to p.map(::polyPoint), "distance" to legs(p).sumOf { it.third }) }
    get("v5/trucks/{id}/timeline") { q ->
        val transition = q.q("transition_type")?.toIntOrNull()
        val items = runs(points(q)).map { (moving, l) ->
            // as Timeline reads it: times in epoch seconds, position "lat,long", distance with its unit, the passbook's movement status
            val a = l.first().first; val b = l.last().second
            obj("transition_type" to if (moving) 1 else 2, "status" to if (moving) "running" else "stopped", "start_time" to a.l("time"),
                "end_time" to b.l("time"), "distance_with_unit" to obj("value" to (l.sumOf { it.third } * 10).roundToInt() / 10.0, "unit" to "km"),
                "position" to "${a.s("lat")},${a.s("long")}", "movement_status" to if (moving) "Moving" else "Stopped",
                "address" to st.nearestAddress(a.d("lat")!!, a.d("long")!!), "end_address" to st.nearestAddress(b.d("lat")!!, b.d("long")!!))
        }.filter { transition == null || it.l("transition_type") == transition.toLong() }
        val run = items.filter { it.l("transition_type") == 1L }; val stop = items.filter { it.l("transition_type") == 2L }
        fun secs(list: List<com.google.gson.JsonObject>) = list.sumOf { it.l("end_time")!! - it.l("start_time")!! }
        obj("timeline" to items, "motion" to obj("total_distance" to obj("value" to (run.sumOf { it.o("distance_with_unit")!!.d("value")!! } * 10).roundToInt() / 10.0, "unit" to "km"),
            "total_running_time" to obj("value" to secs(run), "unit" to "s"), "total_stoppage_time" to obj("value" to secs(stop), "unit" to "s")))
    }
    get("v5/trucks/{id}/alerts") { q ->
        val (s, e) = range(q)
        val type = q.q("alert_type")
        obj("alerts" to st.all("alerts").filter { a -> a.s("truck_id") == q.p("id") && (s == null || a.l("time")!! >= s) && (e == null || a.l("time")!! <= e) &&
            (type == null || a.s("alert_type_id") == type) }.map { a ->
            // as the passbook's Alert reads it: its event type (SupportedEvents) and where the vehicle was then
            val p = st.vehicle(q.p("id")).a("history").map { it.asJsonObject }.minByOrNull { kotlin.math.abs(it.l("time")!! - a.l("time")!!) }
            st.alertView(a).put("event_type", st.find("alert_types", a.l("alert_type_id"))?.s("key")?.let { passbookEvents[it] })
                .put("location", p?.let { obj("lat" to it.s("lat"), "long" to it.s("long"), "address" to st.nearestAddress(it.d("lat")!!, it.d("long")!!)) })
                .put("value_with_unit", p?.let { obj("value" to it.d("speed"), "unit" to "km/h") })
                .put("polygon", a.l("geofence_id")?.let { st.find("geofences", it) })
                // a geofence alert's value is its geofence as JSON text, which the passbook reads for the name
                .put("value", a.l("geofence_id")?.let { st.find("geofences", it)?.toString() }) })
    }
    get("v2/vehicle/{id}/report/trip_report") { q ->
        runs(points(q)).filter { it.first }.map { (_, l) ->
            val a = l.first().first; val b = l.last().second
            // as MovementRequestResponse reads a trip: times in milliseconds, the distance with its unit
            obj("start_time" to a.l("time")!! * 1000, "end_time" to b.l("time")!! * 1000,
                "distance_with_unit" to obj("value" to (l.sumOf { it.third } * 10).roundToInt() / 10.0, "unit" to "km"), "max_speed" to l.maxOf { it.second.d("speed") ?: 0.0 },
                "start_address" to st.nearestAddress(a.d("lat")!!, a.d("long")!!), "end_address" to st.nearestAddress(b.d("lat")!!, b.d("long")!!),
                "start_lat" to a.d("lat"), "start_long" to a.d("long"), "end_lat" to b.d("lat"), "end_long" to b.d("long"))
        }
    }
    get("v2/vehicle/{id}/report/stoppage_report") { q ->
        runs(points(q)).filter { !it.first }.map { (_, l) ->
            val a = l.first().first
            obj("start_time" to a.l("time"), "end_time" to l.last().second.l("time"), "duration" to l.last().second.l("time")!! - a.l("time")!!,
                "lat" to a.d("lat"), "long" to a.d("long"), "address" to st.nearestAddress(a.d("lat")!!, a.d("long")!!))
        }
    }
    fun hourly(q: Req) = legs(points(q)).groupBy { it.first.l("time")!! / 3600 * 3600 }.map { (hour, l) ->
        obj("time" to hour, "distance" to l.sumOf { it.third }, "max_speed" to l.maxOf { it.second.d("speed") ?: 0.0 },
            "avg_speed" to l.map { it.second.d("speed") ?: 0.0 }.average(), "running_time" to l.filter { it.third > 0.05 }.sumOf { it.second.l("time")!! - it.first.l("time")!! })
    }
    get("v2/vehicle/{id}/report/speed_distance_report") { q -> hourly(q) }
    get("v2/vehicle/{id}/report/hourly_report") { q -> hourly(q) }
    // input_type 0 fuel, 2 temperature (asset report: AssetInputResponse, the fuel level in % of the tank, the location's
    // time in milliseconds), others digital inputs (ignition, AC, door ...: InputRequestResponse, times in seconds)
    get("v2/vehicle/{id}/report/input_report") { q ->
        val type = q.qInt("input_type", 0)
        val v = st.vehicle(q.p("id"))
        val sensors = v.a("sensors").map { it.asJsonObject }
        fun value(key: String) = sensors.firstOrNull { it.s("key") == key }?.d("value")
        // the levels of each time: the first tank's fuel then, the temperature the point recorded
        val fuel = sensors.firstOrNull { it.s("key") == "fuel" }
        val items = points(q).map { p ->
            val fuelPct = fuel?.let { f -> f.d("capacity")?.takeIf { it > 0 }?.let { (st.fuelAt(v, listOf(f), p.l("time")!!) / it * 1000).roundToInt() / 10.0 } }
            val temperature = p.d("temperature") ?: value("temperature")
            obj("time" to p.l("time"), "value" to when (type) { 0 -> fuelPct; 2 -> temperature; else -> if ((p.d("speed") ?: 0.0) > 0) 1.0 else 0.0 },
                "fuel_value" to fuelPct, "temperature_value" to temperature,
                "location" to obj("lat" to p.s("lat"), "long" to p.s("long"), "received_at" to p.l("time")!! * 1000, "address" to st.nearestAddress(p.d("lat")!!, p.d("long")!!)))
        }
        obj("input_type" to type.toString(), "data" to items)
    }
    get("v2/vehicle/{id}/report/obd_fuel_log_report") { q ->
        val v = st.vehicle(q.p("id"))
        val fuel = v.a("sensors").map { it.asJsonObject }.firstOrNull { it.s("key") == "fuel" }
        val step = q.qInt("interval_in_minutes", 30).coerceAtLeast(1) * 60L
        // as OBDReportResponse reads a row: the place, the level with its unit, and the time as "date time" in the user's zone
        val format = java.text.SimpleDateFormat("dd/MM/yyyy HH:mm", java.util.Locale.ROOT)
            .apply { timeZone = st.zone }
        points(q).groupBy { it.l("time")!! / step * step }.map { (t, p) ->
            // the level at the interval's last point
            val level = fuel?.let { st.fuelAt(v, listOf(it), p.last().l("time")!!) }
            obj("time" to format.format(java.util.Date(t * 1000)), "fuel_level" to fuel?.let { obj("value" to "${if (level!! % 1.0 == 0.0) level.toLong() else level} ${it.s("unit")}") },
                "location" to st.nearestAddress(p.first().d("lat")!!, p.first().d("long")!!))
        }
    }
    get("v2/vehicle/{id}/mi_cards") { q ->
        // one card per report the vehicle has (ReportCardData: card_type as QuaviRo.openReportByType numbers them, 0-3
        // movement reports, 4-11 input reports), the inputs' only where the vehicle has that sensor
        val v = st.vehicle(q.p("id")); val t = v.o("today_report")!!
        val sensors = v.a("sensors").map { it.asJsonObject }.associateBy { it.s("key") }
        fun card(type: Int, title: String, value: Any?, unit: String?) =
            obj("card_type" to type, "vehicle_id" to v.l("id"), "title" to title, "value" to value?.toString(), "unit" to unit)
        fun hours(k: String) = ((t.d(k) ?: 0.0) / 360).roundToInt() / 10.0
        fun input(type: Int, key: String, title: String) = sensors[key]?.let { card(type, title, if ((it.d("value") ?: 0.0) > 0) "On" else "Off", "") }
        listOfNotNull(card(0, "Top speed", t.d("max_speed"), "km/h"), card(1, "Hourly distance", t.d("distance"), "km"),
            card(2, "Halt time", hours("halt_time"), "h"), card(3, "Trips", t.d("distance"), "km"),
            sensors["fuel"]?.let { card(4, "Fuel level", it.d("value"), it.s("unit")) }, card(5, "Ignition on", hours("running_time"), "h"),
            sensors["temperature"]?.let { card(6, "Temperature", it.d("value"), it.s("unit")) }, input(7, "compressor", "Compressor"),
            input(8, "ac", "AC"), input(9, "door", "Door"), input(10, "drum", "Drum"),
            sensors["fuel"]?.let { card(11, "OBD fuel log", it.d("value"), it.s("unit")) })
    }
    get("v2/dashboard_cards/all_vehicles") { q ->
        val key = when (q.qInt("type", 1)) { 1 -> "idling_pct"; 2 -> "mileage"; else -> "distance" }
        val sortKey = q.q("sort_key")
        // a vehicle's figures are its report of today (the user's day, as the app counts it): a custom period (seconds)
        // that ends before today holds none of it
        val end = if (q.q("timeframe") == "custom") q.qLong("end_time") else null
        val today = java.time.LocalDate.now(st.zone.toZoneId()).atStartOfDay(st.zone.toZoneId()).toEpochSecond()
        val rows = st.all("vehicles").filter { v -> v.matches(q.q("filter"), "vehicle_number", "display_number") &&
            (end == null || end >= today) }.map { v ->
            obj("vehicle_id" to v.l("id"), "vehicle_number" to v.s("vehicle_number"), "value" to v.o("today_report")!!.d(key), "key" to key,
                "report" to v.o("today_report"))
        }
        val sorted = rows.sortedBy { if (sortKey == "vehicle_number") 0.0 else it.d("value") ?: 0.0 }.let { l -> if (sortKey == "vehicle_number") l.sortedBy { it.s("vehicle_number") } else l }
        (if (q.qInt("sort_order", 1) == 1) sorted.reversed() else sorted).page(q)
    }
    get("v2/vehicle/{id}/eta") { q ->
        val v = st.vehicle(q.p("id"))
        val lat = q.qDouble("lat") ?: throw HttpError(422, "lat is required"); val lng = q.qDouble("long") ?: throw HttpError(422, "long is required")
        val dist = km(v.lat(), v.lng(), lat, lng) * 1.3
        val avg = v.o("today_report")?.d("avg_speed")?.takeIf { it > 0 } ?: 40.0
        obj("eta" to (dist / avg * 3600).roundToInt(), "distance_with_unit" to obj("value" to (dist * 10).roundToInt() / 10.0, "unit" to "km"),
            "polyline_points" to route(v, lat, lng))
    }
    get("v5/reverse_geocode") { q ->
        obj("addresses" to q.qs("coordinates[]").map { c ->
            val (lat, lng) = c.split(',').map { it.trim().toDouble() }
            obj("coordinate" to c, "address" to st.nearestAddress(lat, lng))
        })
    }
    get("v2/vehicle/{id}/temporary_tracking_url") { q ->
        val v = st.vehicle(q.p("id"))
        val token = st.issueToken(st.user.l("id")!!)
        obj("success" to true, "url" to "${st.baseUrl}share/${v.l("id")}?token=$token", "valid_upto" to q.qLong("valid_upto"))
    }
    post("v2/vehicle/{id}/immobilize") { q -> mobilize(st, q, true) }
    post("v2/vehicle/{id}/mobilize") { q -> mobilize(st, q, false) }
    // as MobilizerResponse reads it: data.mobilized 1/0, data.mobilization_request_status 0 = no request pending
    get("v2/vehicle/{id}/check_mobilization_request_status") { q ->
        val v = st.vehicle(q.p("id"))
        obj("data" to obj("mobilized" to if (v.b("immobilized") == true) 1 else 0, "mobilization_request_status" to 0))
    }

    // ---- fuel ----
    // each day's prices (today first), keyed by the time they were set (epoch seconds), one FuelPrice per fuel type
    get("v2/fuel_prices") {
        val fuels = st.all("fuel_prices")
        (0 until (fuels.maxOfOrNull { it.a("daily").size() } ?: 0)).associate { i ->
            (now() - i * 86400L).toString() to fuels.filter { it.a("daily").size() > i }
                .map { obj("fuel_type" to it.s("fuel_type"), "price" to it.a("daily")[i].asDouble) }
        }
    }
    post("v5/vehicles/fuel_tank_configurations/create") { q ->
        val key = q.json.s("device_id") ?: q.json.s("truck_id") ?: throw HttpError(422, "device_id is required")
        val v = st.all("vehicles").firstOrNull { it.s("device_id") == key } ?: st.vehicle(key)
        val fuel = fuelTanks(v)
        need(fuel.isNotEmpty(), "No fuel sensor on this vehicle")
        // one capacity per tank (FuelCapacityRequest), each kept on the tank it names
        val caps = q.json.a("capacities").map { it.asJsonObject }
        need(caps.isNotEmpty() && caps.all { (it.d("capacity") ?: 0.0) > 0 }, "Enter a capacity above 0")
        val tanks = caps.map { c -> (fuel.firstOrNull { it.s("id") == c.s("fuel_tank_id") } ?: throw HttpError(422, "No fuel tank ${c.s("fuel_tank_id")}")) to c.d("capacity")!! }
        tanks.forEach { (tank, capacity) -> tank.addProperty("capacity", capacity) }
        ok("Fuel tank capacity saved", "capacity" to tanks.first().second, "data" to sensorsOf(v))
    }
    post("v5/fuel_graph_data") { q ->
        val v = st.vehicle(q.json.s("vehicle_id") ?: q.json.s("truck_id"))
        val range = q.json.o("time_range") ?: q.json
        // the tanks asked for (sensor_ids; none: all of them, summed)
        val ids = q.json.a("sensor_ids").map { it.asLong }
        val tanks = fuelTanks(v).filter { ids.isEmpty() || it.l("id") in ids }
        need(tanks.isNotEmpty(), "No fuel sensor on this vehicle")
        val fuel = tanks.first()
        val mileage = v.o("today_report")?.d("mileage")?.takeIf { it > 0 } ?: 5.0
        val pts = track(v, range.l("start_time"), range.l("end_time"))
        val drops = st.fuelDrops(v, tanks, range.l("start_time"), range.l("end_time"))
        val after = legs(pts).map { it.third }.let { d -> d.indices.map { i -> d.drop(i).sum() } } + 0.0
        val values = pts.map { p -> obj("time" to p.l("time"), "value" to st.fuelAt(v, tanks, p.l("time")!!)) }
        // the summary figures in FuelStatisticResponseData's shape; this stand-in's data has no refuels
        fun one(x: Double) = (x * 10).roundToInt() / 10.0
        fun figure(value: Double, unit: String, full: String) = obj("value" to one(value), "unit" to unit, "full_unit" to full)
        val unit = fuel.s("unit") ?: "L"
        val km = after.firstOrNull() ?: 0.0
        val hours = if (pts.size > 1) (pts.last().l("time")!! - pts.first().l("time")!!) / 3600.0 else 0.0
        obj("success" to true, "data" to obj("sensor_values" to values,
            "alerts" to obj("refueling_alert" to emptyList<Any>(), "possible_fuel_theft_alert" to drops),
            "fuel_sensors" to fuelTanks(v).map { obj("sensor_id" to it.s("id"), "name" to it.s("name"), "capacity" to it.d("capacity"), "unit" to unit) },
            "total_refuel" to figure(0.0, unit, "litres"), "total_fuel_theft" to figure(drops.sumOf { it.d("value")!! }, unit, "litres"),
            "fuel_consumption" to figure(km / mileage, unit, "litres"), "distance_travelled" to figure(km, "km", "kilometres"),
            "fuel_efficiency" to figure(mileage, "km/$unit", "kilometres per litre"),
            "fuel_capacity" to figure(tanks.sumOf { it.d("capacity") ?: 0.0 }, unit, "litres"),
            "average_speed" to figure(if (hours > 0) km / hours else 0.0, "km/h", "kilometres per hour")))
    }

    // ---- drivers and duty ----
    get("v2/drivers") { q -> val ids = q.qs("ids[]").toSet(); st.all("drivers").filter { ids.isEmpty() || it.s("id") in ids } }
    get("v2/driver/{id}") { q -> st.need("drivers", q.p("id")) }
    post("v2/driver") { q ->
        need(!q.json.s("name").isNullOrBlank(), "Driver name is required")
        val d = st.add("drivers", q.json.copy())
        d.addProperty("unique_id", d.s("id"))
        q.json.l("vehicle_id")?.let { assign(st, it, d.l("id")!!) }
        obj("success" to true, "driver" to d, "message" to "Driver added")
    }
    put("v2/driver/{driver_id}") { q ->
        val d = st.need("drivers", q.p("driver_id")).merge(q.json, "id", "unique_id")
        q.json.l("vehicle_id")?.let { assign(st, it, d.l("id")!!) }
        obj("success" to true, "driver" to d, "message" to "Driver updated")
    }
    put("v2/vehicle/{vehicle_id}/assign_driver") { q ->
        val driverId = q.json.l("driver_id") ?: q.json.l("id") ?: throw HttpError(422, "driver_id is required")
        st.need("drivers", driverId)
        assign(st, q.pLong("vehicle_id"), driverId)
        obj("success" to true, "driver" to st.find("drivers", driverId), "message" to "Driver assigned")
    }
    put("v2/vehicle/{vehicle_id}/unassign_driver") { q ->
        val v = st.vehicle(q.p("vehicle_id"))
        v.l("driver_id")?.let { st.find("drivers", it)?.add("vehicle_id", null) }
        v.add("driver_id", null)
        ok("Driver removed")
    }
    get("v2/duty/companies") { st.list("duty_companies") }
    post("v2/vehicle/{id}/duty/assign") { q ->
        val v = st.vehicle(q.p("id")); val company = st.need("duty_companies", q.q("company_id"))
        v.addProperty("duty_company_id", company.l("id"))
        obj("success" to true, "on_duty" to true, "company" to company)
    }
    post("v2/vehicle/{id}/duty/end") { q ->
        val v = st.vehicle(q.p("id"))
        need(v.l("duty_company_id") != null, "The vehicle is not on duty")
        v.add("duty_company_id", null)
        obj("success" to true, "on_duty" to false)
    }

    // ---- geofences ----
    get("v2/polygons") { q -> st.all("geofences").filter { it.matches(q.q("filter"), "name") }.sortedByDescending { it.l("updated_at") }.page(q).map(::geofenceView) }
    post("v2/polygon") { q -> obj("success" to true, "polygon" to geofenceView(st.add("geofences", geofence(q.json, JsonObject())))) }
    put("v2/polygon/{id}") { q -> obj("success" to true, "polygon" to geofenceView(geofence(q.json, st.need("geofences", q.p("id"))))) }
}

/** A geofence as Geofence reads it: updated_at in milliseconds. */
private fun geofenceView(g: JsonObject): JsonObject = g.copy().apply { g.l("updated_at")?.let { addProperty("updated_at", it * 1000) } }

private fun geofence(body: JsonObject, into: JsonObject): JsonObject {
    need(!body.s("name").isNullOrBlank(), "Geofence name is required")
    need((body.l("radius") ?: 0) > 0, "Radius must be above 0")
    need(body.d("lat") != null && body.d("long") != null, "lat and long are required")
    return into.apply {
        addProperty("name", body.s("name")); addProperty("radius", body.l("radius"))
        addProperty("lat", body.d("lat").toString()); addProperty("long", body.d("long").toString()); addProperty("updated_at", now())
    }
}

private fun assign(st: Store, vehicleId: Long, driverId: Long) {
    val v = st.vehicle(vehicleId)
    st.all("drivers").filter { it.l("vehicle_id") == vehicleId }.forEach { it.add("vehicle_id", null) }
    st.all("vehicles").filter { it.l("driver_id") == driverId }.forEach { it.add("driver_id", null) }
    v.addProperty("driver_id", driverId)
    st.need("drivers", driverId).addProperty("vehicle_id", vehicleId)
}

private fun mobilize(st: Store, q: Req, immobilize: Boolean): JsonObject {
    val v = st.vehicle(q.p("id"))
    need(v.s("device_id") != null, "No device on this vehicle")
    need(st.data.o("permissions")?.o("all_permissions")?.o("vehicles")?.b("immobilize") == true, "Not allowed")
    v.addProperty("immobilized", immobilize)
    val req = st.add("mobilization_requests", obj("vehicle_id" to v.l("id"), "action" to if (immobilize) "immobilize" else "mobilize",
        "status" to "success", "requested_at" to now()))
    return obj("success" to true, "request" to req, "immobilized" to immobilize)
}
