/*
 * Holds one status entry with its count, color value, type byte and name.
 */
package com.ixlevio.landing.dashboard.model

data class VehicleStatsModel(
    val status: String,
    val count: Int,
    val color: Int,
    val type: Byte,
    val name: String
)
