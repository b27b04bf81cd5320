/*
 * Holds one vehicle icon as Gson reads it from JSON and passes it between Android components as a
 * Parcelable. The parcel constructor and writeToParcel must use the same field order: id behind a
 * presence byte, kind, custom flag, service URL, display number, then the nested
 * MovementStatusIcon. MovementStatusIcon writes its five status URLs in its own fixed order.
 * getUniqueId implements Alert2 with a key built from the kind and, for custom icons only, the id.
 */
package com.ixlevio.vehicle1.icon.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import model.Alert2;

/**
 * One vehicle icon of the catalogue (GET v5/users/trucks/icons) or the icon a vehicle shows.
 * Catalogue icons have relative URLs, one per movement status; a custom icon has one absolute URL.
 */
public class VehicleIconDetail implements Alert2, Parcelable {

    /**
     * A boxed Long, so a missing id stays null; the parcel code writes a marker byte before it for
     * that reason.
     */
    @SerializedName("id")
    private Long vehicleIconId;

    @SerializedName("icon_kind")
    private String iconKind;

    /**
     * Primitive, so JSON without is_custom reads as false.
     */
    @SerializedName("is_custom")
    private boolean custom;

    @SerializedName("service_url")
    private String serviceUrl;

    @SerializedName("display_number")
    private String displayNumber;

    @SerializedName("movement_status_icon")
    private MovementStatusIcon movementStatusIcon;

    public VehicleIconDetail() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
     * the other shifts every later value.
     */
    protected VehicleIconDetail(Parcel in) {
        // Byte 0 marks a null id, so readLong is skipped and no long is consumed.
        vehicleIconId = in.readByte() == 0 ? null : in.readLong();
        iconKind = in.readString();
        // The flag travels as byte 1 or 0; any nonzero byte reads as true.
        custom = in.readByte() != 0;
        serviceUrl = in.readString();
        displayNumber = in.readString();
        // The nested class's loader lets readParcelable find its CREATOR. A null written on the
        // other side reads back as null.
        movementStatusIcon = in.readParcelable(MovementStatusIcon.class.getClassLoader());
    }

    /** Icons are kept by their icon kind, plus the icon id for custom icons. */
    @Override
    public String getUniqueId() {
        // For example, kind "truck" with custom false gives "truck", and custom true with id 42
        // gives "truck_42". Two custom icons of one kind therefore get different keys.
        return custom ? iconKind + "_" + vehicleIconId : iconKind;
    }

    public Long getVehicleIconId() {
        return vehicleIconId;
    }

    public String getIconKind() {
        return iconKind;
    }

    public void setIconKind(String iconKind) {
        this.iconKind = iconKind;
    }

    public boolean isCustom() {
        return custom;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getDisplayNumber() {
        return displayNumber;
    }

    public MovementStatusIcon getMovementStatusIcon() {
        return movementStatusIcon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For a null id only the marker byte is written, which keeps the reading constructor in
        // step.
        if (vehicleIconId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(vehicleIconId);
        }
        dest.writeString(iconKind);
        dest.writeByte((byte) (custom ? 1 : 0));
        dest.writeString(serviceUrl);
        dest.writeString(displayNumber);
        // A null icon is written as null and comes back as null.
        dest.writeParcelable(movementStatusIcon, flags);
    }

    @Override
    public int describeContents() {
        // Zero, since the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances from a parcel.
     */
    public static final Creator<VehicleIconDetail> CREATOR = new Creator<VehicleIconDetail>() {
        @Override
        public VehicleIconDetail createFromParcel(Parcel in) {
            return new VehicleIconDetail(in);
        }

        @Override
        public VehicleIconDetail[] newArray(int size) {
            return new VehicleIconDetail[size];
        }
    };

    /** Relative icon URLs per movement status. */
    public static class MovementStatusIcon implements Parcelable {
        @SerializedName("running")
        private String running;
        @SerializedName("stopped")
        private String stopped;
        @SerializedName("device_offline")
        private String deviceOffline;
        @SerializedName("awaiting_data")
        private String awaitingData;
        /**
         * "default" is a Java keyword, so the field takes another name and the annotation keeps
         * the JSON key.
         */
        @SerializedName("default")
        private String defaultIcon;

        /**
         * Reads the five URLs in the same order writeToParcel writes them.
         */
        protected MovementStatusIcon(Parcel in) {
            running = in.readString();
            stopped = in.readString();
            deviceOffline = in.readString();
            awaitingData = in.readString();
            defaultIcon = in.readString();
        }

        public String getRunning() {
            return running;
        }

        public String getStopped() {
            return stopped;
        }

        public String getDeviceOffline() {
            return deviceOffline;
        }

        public String getAwaitingData() {
            return awaitingData;
        }

        public String getDefault() {
            return defaultIcon;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(running);
            dest.writeString(stopped);
            dest.writeString(deviceOffline);
            dest.writeString(awaitingData);
            dest.writeString(defaultIcon);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds nested icons when the outer constructor calls readParcelable.
         */
        public static final Creator<MovementStatusIcon> CREATOR = new Creator<MovementStatusIcon>() {
            @Override
            public MovementStatusIcon createFromParcel(Parcel in) {
                return new MovementStatusIcon(in);
            }

            @Override
            public MovementStatusIcon[] newArray(int size) {
                return new MovementStatusIcon[size];
            }
        };
    }
}
