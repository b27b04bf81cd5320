/*
 * Sensor kinds, with the type strings that configuration entries are matched against.
 */
package app.fuel.alerts

enum class SensorType(val value: String) {
    OBD("obd"),
    FUEL_ROAD("fuel_rod")
}
