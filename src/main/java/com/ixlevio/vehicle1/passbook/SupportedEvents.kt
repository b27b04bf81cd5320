/*
 * Lists every event type string the passbook accepts. The controller collects all eventType values
 * in declaration order, passes them to the All and Alerts filters, and counts alerts against them.
 */
package com.ixlevio.vehicle1.passbook

/**
 * eventType must equal an incoming alert's eventType exactly, because the check is a plain string
 * membership test.
 */
enum class SupportedEvents(
    val eventType: String,
) {
    IGNITION_ALERT(
        "IgnitionAlert",
    ),

    SUDDEN_BRAKING_ALERT(
        "SuddenBrakingAlert",
    ),

    SUDDEN_ACCELERATION_ALERT(
        "SuddenAccelerationAlert",
    ),

    DEVICE_REMOVAL_ALERT(
        "DeviceRemovalAlert",
    ),

    SHARP_TURN_ALERT(
        "SharpTurnAlert",
    ),

    GEOFENCE(
        "Geofence",
    ),

    /**
     * Moving and Stopped also equal the movementStatus values that the controller uses to filter
     * timeline entries.
     */
    MOVING(
        "Moving",
    ),

    OFFLINE(
        "Offline",
    ),

    STOPPED(
        "Stopped",
    ),

    POWER_CUT_ALERT(
        "PowerCutAlert",
    ),

    SOS_ALERT(
        "SosAlert",
    ),

    DISTANCE_COVERED_ALERT(
        "DistanceCoveredAlert",
    ),

    IMMOBILIZATION(
        "Immobilization",
    ),

    STOPPAGE_ALERT(
        "StoppageAlert",
    ),

    MOVEMENT_ALERT(
        "MovementAlert",
    ),

    OVERSPEED_ALERT(
        "OverspeedAlert",
    ),

    POWER_OFF_ALERT(
        "PowerOffAlert",
    ),

    POWER_ON_ALERT(
        "PowerOnAlert",
    ),

    SHUTDOWN_ALERT(
        "ShutdownAlert",
    ),

    DISASSEMBLE_ALERT(
        "DisassembleAlert",
    ),

    LOW_BATTERY_VOLTAGE_ALERT(
        "LowBatteryVoltageAlert",
    ),

    REFUELING_ALERT(
        "RefuelingAlert",
    ),

    POSSIBLE_FUEL_THEFT_ALERT(
        "PossibleFuelTheftAlert",
    ),

    DOOR_ALERT(
        "DoorAlert",
    ),
}
