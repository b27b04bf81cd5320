/*
 * Stand-in for Google Maps' map renderer (the Play services map that SupportMapFragment loads), for the tests and
 * the start command. Google Play services is a host that these machines lack, so the real map never becomes ready
 * and the app's onMapReady never runs. This is not Google Maps: it draws nothing. It is the map's delegate
 * (IGoogleMapDelegate, which the library's own GoogleMap/Marker/Polyline/Circle/Polygon classes call), implemented
 * with java.lang.reflect.Proxy, that keeps what the app sets: markers, polylines, circles, polygons, the camera
 * (moved by CameraUpdateFactory's updates, projected with Web Mercator over the map view's size), the map type,
 * traffic and the other flags, the UI settings and the listeners, and calls the app's camera, load and click
 * listeners as the map would. ShadowSupportMapFragment hands it to the app's getMapAsync callbacks.
 *
 * The shape delegates' method names (zzd, zzw ...) are play-services-maps 20.1.0's shrunk names: each table below
 * maps them to the Marker/Polyline/Circle/Polygon method that calls them (read with javap from that version).
 */
package mapsstandin

import android.graphics.Point
import android.os.Handler
import android.os.Looper
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzaj
import com.google.android.gms.internal.maps.zzao
import com.google.android.gms.internal.maps.zzar
import com.google.android.gms.internal.maps.zzk
import com.google.android.gms.internal.maps.zzn
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.sin

/** An icon a BitmapDescriptorFactory call made: its kind ("resource", "bitmap", "defaultMarker" ...) and value. */
data class Icon(val kind: String, val value: Any?)

/** A marker, polyline, circle or polygon the app added, with the properties it set (null once removed). */
class Shape(val kind: String, val id: String, val props: MutableMap<String, Any?>, private val map: StandInMap) {
    var removed = false
        private set
    val position get() = props["position"] as LatLng?
    val title get() = props["title"] as String?
    val snippet get() = props["snippet"] as String?
    val icon get() = props["icon"] as Icon?
    @Suppress("UNCHECKED_CAST")
    val points get() = props["points"] as List<LatLng>? ?: emptyList()
    val center get() = props["center"] as LatLng?
    val radius get() = props["radius"] as Double?
    val visible get() = props["visible"] as Boolean? ?: true
    internal lateinit var delegate: Any

    internal fun remove() {
        removed = true
        map.shapes.remove(this)
    }

    override fun toString() = "$kind $id $props"
}

class StandInMap(private val viewSize: () -> Pair<Int, Int>, private val density: Float) {

    val shapes = ArrayList<Shape>()
    val markers get() = shapes.filter { it.kind == "marker" }
    val polylines get() = shapes.filter { it.kind == "polyline" }
    val circles get() = shapes.filter { it.kind == "circle" }
    val polygons get() = shapes.filter { it.kind == "polygon" }
    var camera: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
        private set
    /** The map's flags and settings as the app set them: mapType, trafficEnabled, myLocationEnabled, padding ... */
    val settings = HashMap<String, Any?>(mapOf("mapType" to GoogleMap.MAP_TYPE_NORMAL))
    /** The UI settings (zoomControlsEnabled, compassEnabled ...), by the setter's name without "set". */
    val uiSettings = HashMap<String, Boolean>()
    /** The listeners the app set, by the setter's name (setOnMarkerClickListener ...). */
    private val listeners = HashMap<String, Any?>()
    private var nextId = 0
    private val main = Handler(Looper.getMainLooper())

    val googleMap: GoogleMap = GoogleMap(proxy(IGoogleMapDelegate::class.java) { method, args -> mapCall(method, args) })

    val mapType get() = settings["mapType"] as Int

    /** Clicks a marker as a tap would: the app's marker listener first, else the map shows its info window. */
    fun click(marker: Shape) {
        val listener = listeners["setOnMarkerClickListener"]
        val handled = listener != null && call(listener, "zzb", marker.delegate) == true
        if (!handled) marker.props["infoWindowShown"] = true
    }

    /** Taps the map at a place, as a user would (the app's map click listener). */
    fun clickAt(latLng: LatLng) {
        listeners["setOnMapClickListener"]?.let { call(it, "zzb", latLng) }
    }

    /** Clicks the info window of a marker (the app's info window click listener). */
    fun clickInfoWindow(marker: Shape) {
        listeners["setOnInfoWindowClickListener"]?.let { call(it, "zzb", marker.delegate) }
    }

    private fun mapCall(method: Method, args: Array<Any?>): Any? {
        val name = method.name
        return when {
            name == "getCameraPosition" -> camera
            name == "moveCamera" -> move(args[0] as IObjectWrapper, null)
            name == "animateCamera" -> move(args[0] as IObjectWrapper, null)
            name == "animateCameraWithCallback" -> move(args[0] as IObjectWrapper, args[1])
            name == "animateCameraWithDurationAndCallback" -> move(args[0] as IObjectWrapper, args[2])
            name == "addMarker" -> addMarker(args[0] as MarkerOptions)
            name == "addPolyline" -> addPolyline(args[0] as PolylineOptions)
            name == "addCircle" -> addCircle(args[0] as CircleOptions)
            name == "addPolygon" -> addPolygon(args[0] as PolygonOptions)
            name == "clear" -> shapes.toList().forEach(Shape::remove)
            name == "getUiSettings" -> uiSettingsDelegate
            name == "getProjection" -> projectionDelegate
            name == "getMaxZoomLevel" -> 21f
            name == "getMinZoomLevel" -> 2f
            name == "setMapStyle" -> true
            name == "setIndoorEnabled" -> { settings["indoorEnabled"] = args[0]; true }
            name == "setPadding" -> settings["padding"] = args.toList()
            name == "setOnMapLoadedCallback" -> args[0]?.let { cb -> main.post { call(cb, "zzb") } }
            name == "setInfoWindowAdapter" || name.startsWith("setOn") -> listeners[name] = args[0]
            name.startsWith("set") && args.size == 1 -> settings[name.removePrefix("set").replaceFirstChar(Char::lowercase)] = args[0]
            name.startsWith("is") -> settings[name.removePrefix("is").replaceFirstChar(Char::lowercase)] ?: false
            name == "getMapType" -> settings["mapType"]
            else -> default(method)
        }
    }

    private val uiSettingsDelegate = proxy(IUiSettingsDelegate::class.java) { method, args ->
        val name = method.name
        when {
            name.startsWith("set") -> uiSettings[name.removePrefix("set")] = args[0] as Boolean
            name.startsWith("is") -> uiSettings[name.removePrefix("is")] ?: true
            else -> default(method)
        }
    }

    // Web Mercator: the world is 256 dp wide at zoom 0, twice that at each zoom level; the camera target is the
    // centre of the map view.
    private fun worldSize(zoom: Float) = 256.0 * density * Math.pow(2.0, zoom.toDouble())
    private fun worldX(latLng: LatLng) = (latLng.longitude + 180) / 360
    private fun worldY(latLng: LatLng): Double {
        val s = sin(latLng.latitude * PI / 180).coerceIn(-0.9999, 0.9999)
        return 0.5 - ln((1 + s) / (1 - s)) / (4 * PI)
    }
    private fun latLngAt(x: Double, y: Double) =
        LatLng(90 - 360 * atan(exp((y - 0.5) * 2 * PI)) / PI, x * 360 - 180)

    private fun size() = viewSize().let { (w, h) -> (w.takeIf { it > 0 } ?: 480) to (h.takeIf { it > 0 } ?: 800) }

    fun toScreen(latLng: LatLng): Point {
        val (w, h) = size()
        val scale = worldSize(camera.zoom)
        return Point((w / 2 + (worldX(latLng) - worldX(camera.target)) * scale).toInt(),
            (h / 2 + (worldY(latLng) - worldY(camera.target)) * scale).toInt())
    }

    fun fromScreen(point: Point): LatLng {
        val (w, h) = size()
        val scale = worldSize(camera.zoom)
        return latLngAt(worldX(camera.target) + (point.x - w / 2) / scale, worldY(camera.target) + (point.y - h / 2) / scale)
    }

    private val projectionDelegate = proxy(IProjectionDelegate::class.java) { method, args ->
        when (method.name) {
            "toScreenLocation" -> ObjectWrapper.wrap(toScreen(args[0] as LatLng))
            "fromScreenLocation" -> fromScreen(ObjectWrapper.unwrap<Point>(args[0] as IObjectWrapper))
            "getVisibleRegion" -> {
                val (w, h) = size()
                val nearLeft = fromScreen(Point(0, h)); val nearRight = fromScreen(Point(w, h))
                val farLeft = fromScreen(Point(0, 0)); val farRight = fromScreen(Point(w, 0))
                VisibleRegion(nearLeft, nearRight, farLeft, farRight, LatLngBounds(nearLeft, farRight))
            }
            else -> default(method)
        }
    }

    /** A camera update as CameraUpdateFactory makes it: the camera it leads to on a map from that map's camera. */
    internal fun interface CameraMove {
        fun from(map: StandInMap, camera: CameraPosition): CameraPosition
    }

    private fun move(update: IObjectWrapper, callback: Any?) {
        val before = camera
        camera = ObjectWrapper.unwrap<CameraMove>(update).from(this, camera)
        callback?.let { main.post { call(it, "zzb") } }   // CancelableCallback.onFinish
        if (camera == before) return
        main.post {
            listeners["setOnCameraMoveStartedListener"]?.let { call(it, "zzb", GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) }
            listeners["setOnCameraMoveListener"]?.let { call(it, "zzb") }
            listeners["setOnCameraChangeListener"]?.let { call(it, "zzb", camera) }
            listeners["setOnCameraIdleListener"]?.let { call(it, "zzb") }
        }
    }

    /** The camera that shows [bounds] in a view of the given size (or this map's), less [padding] each side. */
    private fun fit(bounds: LatLngBounds, padding: Int, width: Int = size().first, height: Int = size().second): CameraPosition {
        val x1 = worldX(bounds.southwest); var x2 = worldX(bounds.northeast)
        if (x2 < x1) x2 += 1
        val dx = (x2 - x1).coerceAtLeast(1e-9); val dy = (worldY(bounds.southwest) - worldY(bounds.northeast)).coerceAtLeast(1e-9)
        val zoom = log2(min((width - 2 * padding).coerceAtLeast(1) / (dx * 256 * density), (height - 2 * padding).coerceAtLeast(1) / (dy * 256 * density)))
        return CameraPosition(bounds.center, zoom.toFloat().coerceIn(2f, 21f), 0f, 0f)
    }

    private fun unwrapIcon(wrapper: IObjectWrapper?) = wrapper?.let { ObjectWrapper.unwrap<Icon>(it) }

    private fun addMarker(o: MarkerOptions) = add("marker", markerTable, mapOf(
        "position" to o.position, "title" to o.title, "snippet" to o.snippet, "icon" to unwrapIcon(o.icon?.zza()),
        "alpha" to o.alpha, "anchor" to listOf(o.anchorU, o.anchorV), "infoWindowAnchor" to listOf(o.infoWindowAnchorU, o.infoWindowAnchorV),
        "rotation" to o.rotation, "zIndex" to o.zIndex, "flat" to o.isFlat, "draggable" to o.isDraggable,
        "visible" to o.isVisible, "infoWindowShown" to false)) as zzaj

    private fun addPolyline(o: PolylineOptions) = add("polyline", polylineTable, mapOf(
        "points" to ArrayList(o.points), "width" to o.width, "color" to o.color, "zIndex" to o.zIndex, "visible" to o.isVisible,
        "geodesic" to o.isGeodesic, "clickable" to o.isClickable, "jointType" to o.jointType, "pattern" to o.pattern,
        "startCap" to o.startCap, "endCap" to o.endCap)) as zzar

    private fun addCircle(o: CircleOptions) = add("circle", circleTable, mapOf(
        "center" to o.center, "radius" to o.radius, "strokeWidth" to o.strokeWidth, "strokeColor" to o.strokeColor,
        "fillColor" to o.fillColor, "zIndex" to o.zIndex, "visible" to o.isVisible, "clickable" to o.isClickable,
        "strokePattern" to o.strokePattern)) as zzn

    private fun addPolygon(o: PolygonOptions) = add("polygon", polygonTable, mapOf(
        "points" to ArrayList(o.points), "holes" to o.holes, "strokeWidth" to o.strokeWidth, "strokeColor" to o.strokeColor,
        "fillColor" to o.fillColor, "zIndex" to o.zIndex, "visible" to o.isVisible, "geodesic" to o.isGeodesic,
        "clickable" to o.isClickable, "strokeJointType" to o.strokeJointType, "strokePattern" to o.strokePattern)) as zzao

    /**
     * A shape delegate: [table] maps each shrunk method name to "get:x", "set:x" (x a property; a setter of two
     * values keeps both), or one of "remove", "id", "hash", "equals", "showInfo", "hideInfo", "tag", "setTag".
     */
    private fun add(kind: String, table: Map<String, String>, props: Map<String, Any?>): Any {
        val shape = Shape(kind, "${kind[0]}${nextId++}", HashMap(props), this)
        val type = when (kind) { "marker" -> zzaj::class.java; "polyline" -> zzar::class.java; "circle" -> zzn::class.java; else -> zzao::class.java }
        shape.delegate = proxy(type) { method, args ->
            val entry = table[method.name] ?: return@proxy default(method)
            when {
                entry.startsWith("get:") -> shape.props[entry.removePrefix("get:")] ?: default(method)
                entry == "setIcon" -> shape.props["icon"] = unwrapIcon(args[0] as IObjectWrapper?)
                entry.startsWith("set:") -> shape.props[entry.removePrefix("set:")] = if (args.size == 1) args[0] else args.toList()
                entry == "remove" -> shape.remove()
                entry == "id" -> shape.id
                entry == "hash" -> shape.id.hashCode()
                entry == "equals" -> args[0] === shape.delegate
                entry == "showInfo" -> shape.props["infoWindowShown"] = true
                entry == "hideInfo" -> shape.props["infoWindowShown"] = false
                else -> default(method)
            }
        }
        shapes += shape
        return shape.delegate
    }

    companion object {
        private fun table(spec: String) = spec.trim().split(Regex("\\s+")).associate { it.substringBefore('=') to it.substringAfter('=') }

        // Marker (zzaj)
        private val markerTable = table("""
            zzd=get:alpha zze=get:rotation zzf=get:zIndex zzg=hash zzi=get:tag zzj=get:position zzk=id zzl=get:snippet
            zzm=get:title zzn=hideInfo zzo=remove zzp=set:alpha zzq=set:anchor zzr=set:draggable zzs=set:flat zzt=setIcon
            zzv=set:infoWindowAnchor zzw=set:position zzx=set:rotation zzy=set:snippet zzz=set:tag zzA=set:title
            zzB=set:visible zzC=set:zIndex zzD=showInfo zzE=equals zzF=get:draggable zzG=get:flat
            zzH=get:infoWindowShown zzI=get:visible""")
        // Polyline (zzar)
        private val polylineTable = table("""
            zzd=get:width zze=get:zIndex zzf=get:color zzg=get:jointType zzh=hash zzi=get:tag zzj=get:endCap
            zzk=get:startCap zzl=id zzm=get:pattern zzn=get:points zzo=get:spans zzp=remove zzq=set:clickable
            zzr=set:color zzs=set:endCap zzt=set:geodesic zzu=set:jointType zzv=set:pattern zzw=set:points
            zzx=set:spans zzy=set:startCap zzz=set:tag zzA=set:visible zzB=set:width zzC=set:zIndex zzD=equals
            zzE=get:clickable zzF=get:geodesic zzG=get:visible""")
        // Circle (zzn)
        private val circleTable = table("""
            zzd=get:radius zze=get:strokeWidth zzf=get:zIndex zzg=get:fillColor zzh=get:strokeColor zzi=hash
            zzj=get:tag zzk=get:center zzl=id zzm=get:strokePattern zzn=remove zzo=set:center zzp=set:clickable
            zzq=set:fillColor zzr=set:radius zzs=set:strokeColor zzt=set:strokePattern zzu=set:strokeWidth
            zzv=set:tag zzw=set:visible zzx=set:zIndex zzy=equals zzz=get:clickable zzA=get:visible""")
        // Polygon (zzao)
        private val polygonTable = table("""
            zzd=get:strokeWidth zze=get:zIndex zzf=get:fillColor zzg=get:strokeColor zzh=get:strokeJointType zzi=hash
            zzj=get:tag zzk=id zzl=get:holes zzm=get:points zzn=get:strokePattern zzo=remove zzp=set:clickable
            zzq=set:fillColor zzr=set:geodesic zzs=set:holes zzt=set:points zzu=set:strokeColor zzv=set:strokeJointType
            zzw=set:strokePattern zzx=set:strokeWidth zzy=set:tag zzz=set:visible zzA=set:zIndex zzB=equals
            zzC=get:clickable zzD=get:geodesic zzE=get:visible""")

        @Suppress("UNCHECKED_CAST")
        internal fun <T> proxy(type: Class<T>, handle: (Method, Array<Any?>) -> Any?): T =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type), InvocationHandler { self, method, args ->
                when (method.name) {
                    "equals" -> if (method.parameterCount == 1 && method.declaringClass == Any::class.java) self === args!![0] else handle(method, args ?: emptyArray())
                    "hashCode" -> System.identityHashCode(self)
                    "toString" -> "stand-in ${type.simpleName}"
                    "asBinder" -> null
                    else -> handle(method, args ?: emptyArray())
                }
            }) as T

        /** What a method the stand-in keeps nothing for answers: nothing, zero or false. */
        internal fun default(method: Method): Any? = when (method.returnType) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Float.TYPE -> 0f
            java.lang.Double.TYPE -> 0.0
            java.lang.Long.TYPE -> 0L
            else -> null
        }

        /** Calls a listener wrapper's shrunk method (zzb) with the given arguments. */
        internal fun call(target: Any, name: String, vararg args: Any?): Any? =
            target.javaClass.methods.first { it.name == name && it.parameterCount == args.size }.apply { isAccessible = true }.invoke(target, *args)

        private fun cameraMove(move: CameraMove): IObjectWrapper = ObjectWrapper.wrap(move)
        private fun CameraPosition.with(target: LatLng = this.target, zoom: Float = this.zoom) =
            CameraPosition(target, zoom.coerceIn(2f, 21f), tilt, bearing)

        /** CameraUpdateFactory's delegate: each update is a [CameraMove]. */
        private val cameraUpdates = proxy(ICameraUpdateFactoryDelegate::class.java) { method, args ->
            when (method.name) {
                "newCameraPosition" -> cameraMove { _, _ -> args[0] as CameraPosition }
                "newLatLng" -> cameraMove { _, it -> it.with(target = args[0] as LatLng) }
                "newLatLngZoom" -> cameraMove { _, it -> it.with(args[0] as LatLng, args[1] as Float) }
                "newLatLngBounds" -> cameraMove { map, _ -> map.fit(args[0] as LatLngBounds, args[1] as Int) }
                "newLatLngBoundsWithSize" -> cameraMove { map, _ -> map.fit(args[0] as LatLngBounds, args[3] as Int, args[1] as Int, args[2] as Int) }
                "scrollBy" -> cameraMove { map, it ->
                    val (w, h) = map.size()
                    it.with(target = map.fromScreen(Point(w / 2 + (args[0] as Float).toInt(), h / 2 + (args[1] as Float).toInt())))
                }
                "zoomBy", "zoomByWithFocus" -> cameraMove { _, it -> it.with(zoom = it.zoom + args[0] as Float) }
                "zoomIn" -> cameraMove { _, it -> it.with(zoom = it.zoom + 1) }
                "zoomOut" -> cameraMove { _, it -> it.with(zoom = it.zoom - 1) }
                "zoomTo" -> cameraMove { _, it -> it.with(zoom = args[0] as Float) }
                else -> default(method)
            }
        }

        private var factoriesSet = false

        /**
         * Gives CameraUpdateFactory and BitmapDescriptorFactory their delegates (the map's SDK sets them once it has
         * loaded), through their static set methods (shrunk to zza). Camera updates are moves of this stand-in.
         */
        fun initFactories() {
            if (factoriesSet) return
            factoriesSet = true
            CameraUpdateFactory::class.java.getMethod("zza", ICameraUpdateFactoryDelegate::class.java).invoke(null, cameraUpdates)
            val icons = proxy(zzk::class.java) { method, args ->
                val kind = when (method.name) {
                    "zzd", "zze" -> "defaultMarker"; "zzf" -> "asset"; "zzg" -> "bitmap"; "zzh" -> "file"
                    "zzi" -> "path"; "zzj" -> "pin"; "zzk" -> "resource"; else -> method.name
                }
                ObjectWrapper.wrap(Icon(kind, args.firstOrNull()))
            }
            BitmapDescriptorFactory::class.java.getMethod("zza", zzk::class.java).invoke(null, icons)
        }
    }
}
