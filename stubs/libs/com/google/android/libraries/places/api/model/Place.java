/*
 * Stand-in for the Google Places SDK's Place (com.google.android.libraries.places), which the
 * registry does not serve. Only the members the app calls: the address, the position, a builder,
 * and Parcelable so a place travels in an Intent extra.
 */
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public final class Place implements Parcelable {

    private final String address;
    private final LatLng latLng;

    private Place(String address, LatLng latLng) {
        this.address = address;
        this.latLng = latLng;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String address;
        private LatLng latLng;

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setLatLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public Place build() {
            return new Place(address, latLng);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeParcelable(latLng, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel in) {
            String address = in.readString();
            LatLng latLng = in.readParcelable(LatLng.class.getClassLoader());
            return new Place(address, latLng);
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
