/*
 * Gson model of a vehicle's last known position and movement: coordinates as strings, heading,
 * address, speed with unit, movement status and a one-hour report. getLatLng turns the coordinate
 * strings into a map LatLng only when both parse as numbers.
 */
package com.ixlevio.landing.vehiclefragment.model;

import com.google.android.gms.maps.model.LatLng;
import com.ixlevio.user.data.model.UnitModel;

import app.util.PriceFormatter;

import com.google.gson.annotations.SerializedName;

public class Location {

    @SerializedName("received_at")
    private Long receivedTs;

    @SerializedName("status_last_updated")
    private Long statusLastUpdated;

    @SerializedName("orientation")
    private float orientation;

    /**
     * Stored as text from the JSON key "long"; getLatLng parses it.
     */
    @SerializedName("long")
    private String longitude;

    @SerializedName("lat")
    private String latitude;

    @SerializedName("address")
    private String address;

    @SerializedName("last_1h_stats")
    private TodayReport lastOneHourReport;

    /**
     * Transient, so Gson neither reads nor writes it; getLatLng builds its result from the strings
     * instead.
     */
    private transient LatLng latLng;

    @SerializedName("speed_with_unit")
    private UnitModel speed;

    /**
     * Primitive, so a missing key gives 0.
     */
    @SerializedName("movement_status")
    private int movementStatus;

    @SerializedName("movement_since")
    private String movementSince;

    public String getAddress() {
        return address;
    }

    public TodayReport getLastOneHourReport() {
        return lastOneHourReport;
    }

    /**
     * Builds a new LatLng on each call; for "12.5" and "77.1" it returns LatLng(12.5, 77.1), and
     * it returns null if either string fails PriceFormatter.isValidNumber.
     */
    public LatLng getLatLng() {
        if (PriceFormatter.isValidNumber(latitude) && PriceFormatter.isValidNumber(longitude)) {
            return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        }
        return null;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMovementSince() {
        return movementSince;
    }

    public int getMovementStatus() {
        return movementStatus;
    }

    public float getOrientation() {
        return orientation;
    }

    public Long getReceivedTs() {
        return receivedTs;
    }

    public UnitModel getSpeed() {
        return speed;
    }

    public Long getStatusLastUpdated() {
        return statusLastUpdated;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMovementSince(String movementSince) {
        this.movementSince = movementSince;
    }

    public void setMovementStatus(int movementStatus) {
        this.movementStatus = movementStatus;
    }

    public void setOrientation(float orientation) {
        this.orientation = orientation;
    }

    public void setReceivedTs(Long receivedTs) {
        this.receivedTs = receivedTs;
    }

    public void setSpeed(UnitModel speed) {
        this.speed = speed;
    }

    public void setStatusLastUpdated(Long statusLastUpdated) {
        this.statusLastUpdated = statusLastUpdated;
    }
}
