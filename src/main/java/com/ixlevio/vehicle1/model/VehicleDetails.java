/*
 * Carries a vehicle's display number, icon kind and icon details from the JSON answer, and across
 * Android components as a Parcelable. The icon is parcelled through VehicleIconDetail's own parcel
 * code.
 */
package com.ixlevio.vehicle1.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail;

/**
 * A vehicle's details as GET v5/trucks/{id} sends them: the number it is shown by, its icon kind
 * and the icon itself.
 */
public class VehicleDetails implements Parcelable {

    @SerializedName("display_number")
    private String displayNumber;

    @SerializedName("icon_kind")
    private String iconKind;

    @SerializedName("icon_details")
    private VehicleIconDetail iconDetails;

    public VehicleDetails() {
    }

    /**
     * Reads in the order writeToParcel writes: display number, icon kind, then the nested icon.
     */
    protected VehicleDetails(Parcel in) {
        displayNumber = in.readString();
        iconKind = in.readString();
        // The icon class's loader is needed to find its CREATOR; a null icon reads back as null.
        iconDetails = in.readParcelable(VehicleIconDetail.class.getClassLoader());
    }

    public String getDisplayNumber() {
        return displayNumber;
    }

    public String getIconKind() {
        return iconKind;
    }

    public void setIconKind(String iconKind) {
        // The kind can be changed after parsing, separately from the kind held in iconDetails.
        this.iconKind = iconKind;
    }

    public VehicleIconDetail getIconDetails() {
        return iconDetails;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayNumber);
        dest.writeString(iconKind);
        dest.writeParcelable(iconDetails, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when a VehicleDetails is read from a parcel.
     */
    public static final Creator<VehicleDetails> CREATOR = new Creator<VehicleDetails>() {
        @Override
        public VehicleDetails createFromParcel(Parcel in) {
            return new VehicleDetails(in);
        }

        @Override
        public VehicleDetails[] newArray(int size) {
            return new VehicleDetails[size];
        }
    };
}
