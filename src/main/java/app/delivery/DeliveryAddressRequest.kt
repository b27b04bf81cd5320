/*
 * Holds a delivery address as five nullable fields that Gson maps to snake_case JSON keys, and
 * gives the class value equality over those fields. equals and hashCode use the same five fields,
 * so equal requests always hash alike and can serve as keys in hash maps and sets.
 */
package app.delivery

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

public class DeliveryAddressRequest(
    city: String?,
    state: Int?,
    pincode: Int?,
    houseNumber: String?,
    addressLine1: String?
) {
    @SerializedName("city")
    private var city: String? = city

    @SerializedName("state")
    @Expose
    private var state: Int? = state

    @SerializedName("pincode")
    @Expose
    private var pincode: Int? = pincode

    @SerializedName("house_number")
    @Expose
    private var houseNumber: String? = houseNumber

    @SerializedName("address_line_1")
    @Expose
    private var addressLine1: String? = addressLine1

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // The is check also accepts subclasses; after it, other is smart-cast, so the private
        // fields of that can be read directly.
        if (other !is DeliveryAddressRequest) {
            return false
        }

        val that = other

        if (this.city != that.city) {
            return false
        }
        if (this.state != that.state) {
            return false
        }
        if (this.pincode != that.pincode) {
            return false
        }
        if (this.houseNumber != that.houseNumber) {
            return false
        }
        if (this.addressLine1 != that.addressLine1) {
            return false
        }

        return true
    }

    public override fun hashCode(): Int {
        // Each null field adds 0 and each step multiplies by 31; with only state = 2 set, the
        // result is 2 * 31^3 = 59582.
        var result = if (city != null) city.hashCode() else 0
        result = 31 * result + (if (state != null) state.hashCode() else 0)
        result = 31 * result + (if (pincode != null) pincode.hashCode() else 0)
        result = 31 * result + (if (houseNumber != null) houseNumber.hashCode() else 0)
        result = 31 * result + (if (addressLine1 != null) addressLine1.hashCode() else 0)

        return result
    }

    override fun toString(): String {
        // Labels house_number and address_line_1 by their JSON names rather than the property
        // names; null fields print as null.
        return "DeliveryAddressRequest(city=" + city + ", state=" + state + ", pincode=" + pincode + ", house_number=" + houseNumber + ", address_line_1=" + addressLine1 + ")"
    }
}
