package com.ixlevio.user.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/** A number with its unit as the server sends it ({"value": 42, "unit": "km/h"}). */
public class UnitModel implements Parcelable {

    @SerializedName("value")
    private Double value;

    @SerializedName("unit")
    private String unit;

    public UnitModel(Double value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    protected UnitModel(Parcel in) {
        value = in.readByte() == 0 ? null : in.readDouble();
        unit = in.readString();
    }

    public Double getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    /** The value rounded to one decimal followed by the unit, e.g. "42.5 km/h"; null without a value. */
    public String getValueUptoOneDecimalWithUnit() {
        if (value == null) return null;
        String number = String.format(Locale.getDefault(), "%.1f", value);
        if (number.endsWith(".0") || number.endsWith(",0")) {
            number = number.substring(0, number.length() - 2);
        }
        return unit == null ? number : number + " " + unit;
    }

    /** The value rounded to a whole number followed by the unit, e.g. "43 km/h"; null without a value. */
    public String getRoundedOffValueWithUnit() {
        if (value == null) return null;
        String number = String.valueOf(Math.round(value));
        return unit == null ? number : number + " " + unit;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(value);
        }
        dest.writeString(unit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UnitModel> CREATOR = new Creator<UnitModel>() {
        @Override
        public UnitModel createFromParcel(Parcel in) {
            return new UnitModel(in);
        }

        @Override
        public UnitModel[] newArray(int size) {
            return new UnitModel[size];
        }
    };
}
