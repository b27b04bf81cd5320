package app.delivery

import q7.a_2
import q7.c_2

/**
 * Equality and hashing cover all five fields and treat null as a value. Two requests with the same
 * field values are equal and collapse to one entry in sets and maps.
 */
public class DeliveryAddressRequest(
    city: String?,
    state: Int?,
    pincode: Int?,
    houseNumber: String?,
    addressLine1: String?
) {
    @c_2("city")
    private var city: String? = city

    @c_2("state")
    @a_2
    private var state: Int? = state

    @c_2("pincode")
    @a_2
    private var pincode: Int? = pincode

    @c_2("house_number")
    @a_2
    private var houseNumber: String? = houseNumber

    @c_2("address_line_1")
    @a_2
    private var addressLine1: String? = addressLine1

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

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
        // Nulls contribute 0, and field order changes the result. Any field added to equals must
        // be added here too, or equal objects could hash differently.
        var result = if (city != null) city.hashCode() else 0
        result = 31 * result + (if (state != null) state.hashCode() else 0)
        result = 31 * result + (if (pincode != null) pincode.hashCode() else 0)
        result = 31 * result + (if (houseNumber != null) houseNumber.hashCode() else 0)
        result = 31 * result + (if (addressLine1 != null) addressLine1.hashCode() else 0)

        return result
    }

    /**
     * House number and address line are printed under their serialized names.
     */
    override fun toString(): String {
        return "DeliveryAddressRequest(city=" + city + ", state=" + state + ", pincode=" + pincode + ", house_number=" + houseNumber + ", address_line_1=" + addressLine1 + ")"
    }
}
