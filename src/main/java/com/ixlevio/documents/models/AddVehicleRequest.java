package com.ixlevio.documents.models;

import com.google.gson.annotations.SerializedName;

/** Body of POST v5/vehicle from the "add vehicle" form (number, name, icon kind). */
public class AddVehicleRequest implements AddEntityRequestModel {
    @SerializedName("vehicle_number")
    private final String vehicleNumber;
    @SerializedName("name")
    private final String name;
    @SerializedName("icon_kind")
    private final String iconKind;

    public AddVehicleRequest(String vehicleNumber, String name, String iconKind) {
        this.vehicleNumber = vehicleNumber;
        this.name = name;
        this.iconKind = iconKind;
    }
}
