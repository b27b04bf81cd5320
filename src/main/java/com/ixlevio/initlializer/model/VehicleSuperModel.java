/*
 * Gson fills this holder from the annotated JSON keys. The list stays null if its key is missing.
 */
package com.ixlevio.initlializer.model;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;

import java.util.List;

/** The vehicles of the start-up data, with the counts of expired and soon-expiring ones. */
public class VehicleSuperModel {

    @SerializedName("vehicles")
    private List<Vehicle> vehicleList;
    /**
     * Unlike the list, both counts are primitive ints, so a missing key reads as 0 and cannot be
     * told apart from a real zero.
     */
    @SerializedName("expired_vehicles_count")
    private int expiredVehiclesCount;
    @SerializedName("expiring_vehicles_count")
    private int expiringVehiclesCount;

    public List<Vehicle> getVehicleList() {
        return vehicleList;
    }

    public void setVehicleList(List<Vehicle> vehicleList) {
        this.vehicleList = vehicleList;
    }

    public int getExpiredVehiclesCount() {
        return expiredVehiclesCount;
    }

    public void setExpiredVehiclesCount(int expiredVehiclesCount) {
        this.expiredVehiclesCount = expiredVehiclesCount;
    }

    public int getExpiringVehiclesCount() {
        return expiringVehiclesCount;
    }

    public void setExpiringVehiclesCount(int expiringVehiclesCount) {
        this.expiringVehiclesCount = expiringVehiclesCount;
    }
}
