/*
 * Holds one toll-tag limit as Gson fills it from the server's snake_case fields, and carries it
 * between screens as a Parcelable. Every field is a nullable box, so a missing field stays null
 * rather than zero. The parcel constructor and writeToParcel must read and write the same eight
 * fields in the same order.
 */
package gartaza;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Spending limit of a toll tag (parsed from the tag's limiting attributes). status: 0 active,
 * 2 breached, any other value deactivated; timestamps in epoch milliseconds.
 */
public class GartaZa implements Parcelable {

    @SerializedName("name")
    private String name;

    @SerializedName("limit_amount")
    private Long limitAmount;

    @SerializedName("limit_detail")
    private String limitDetail;

    @SerializedName("status")
    private Integer status;

    @SerializedName("amount_spent")
    private Double amountSpent;

    @SerializedName("active_since")
    private Long activeSince;

    @SerializedName("breached_at")
    private Long breachedAt;

    @SerializedName("deactivated_at")
    private Long deactivatedAt;

    public GartaZa() {
    }

    /**
     * Reads in writeToParcel's order; readValue returns null for a null written by writeValue, so
     * absent numbers survive the trip.
     */
    protected GartaZa(Parcel in) {
        name = in.readString();
        limitAmount = (Long) in.readValue(Long.class.getClassLoader());
        limitDetail = in.readString();
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        amountSpent = (Double) in.readValue(Double.class.getClassLoader());
        activeSince = (Long) in.readValue(Long.class.getClassLoader());
        breachedAt = (Long) in.readValue(Long.class.getClassLoader());
        deactivatedAt = (Long) in.readValue(Long.class.getClassLoader());
    }

    public String getName() {
        return name;
    }

    public Long getLimitAmount() {
        return limitAmount;
    }

    public String getLimitDetail() {
        return limitDetail;
    }

    public Integer getStatus() {
        return status;
    }

    /** The limit's state is its status (0 active, 2 breached, else deactivated). */
    public Integer getState() {
        return status;
    }

    public Double getAmountSpent() {
        return amountSpent;
    }

    public Long getActiveSince() {
        return activeSince;
    }

    public Long getBreachedAt() {
        return breachedAt;
    }

    public Long getDeactivatedAt() {
        return deactivatedAt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings use writeString and numbers use writeValue so nulls are kept; a new field must
        // be added here and in the parcel constructor at the same position.
        dest.writeString(name);
        dest.writeValue(limitAmount);
        dest.writeString(limitDetail);
        dest.writeValue(status);
        dest.writeValue(amountSpent);
        dest.writeValue(activeSince);
        dest.writeValue(breachedAt);
        dest.writeValue(deactivatedAt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this CREATOR by name to rebuild the object from a parcel; newArray backs typed
     * array reads.
     */
    public static final Creator<GartaZa> CREATOR = new Creator<GartaZa>() {
        @Override
        public GartaZa createFromParcel(Parcel in) {
            return new GartaZa(in);
        }

        @Override
        public GartaZa[] newArray(int size) {
            return new GartaZa[size];
        }
    };
}
