/*
 * Carries one gateway transaction's state between screens. Gson fills it from JSON by the
 * serialized names, and the Parcelable members let it travel in a Bundle or Intent. Every field is
 * nullable, so the parcel code writes numbers and booleans as boxed values and strings with
 * writeString, and both kinds can come back as null.
 */
package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * State of one payment-gateway transaction: from the progress endpoints (polled until
 * stopHittingApi) or parsed from the gateway's return link (PgCheckStatusParser).
 * status: PgTxnState values (0 initiated, 3 succeeded, 6 failed, 9 delayed).
 */
data class PgCheckStatusResponse(
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("deep_link") val deepLink: String? = null,
    @SerializedName("pg_support_phone") val pgSupportPhone: String? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("stop_hitting_api") val stopHittingApi: Boolean? = null,
    @SerializedName("txn_epoch") val txnEpoch: Long? = null,
    @SerializedName("txn_id") val txnId: String? = null,
    @SerializedName("vehicle_number") val vehicle_number: String? = null,
    @SerializedName("from_notification") val fromNotification: Boolean? = null,
    @SerializedName("request_id") val requestId: String? = null,
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them; swapping two lines here or
     * there would read one field's bytes as another's. A null written by writeValue reads back as
     * null, and the safe cast also yields null if the stored type differs.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue stores a type tag before the value, which is what lets a null Double, Int,
        // Long or Boolean be written and restored as null.
        parcel.writeValue(amount)
        parcel.writeString(deepLink)
        parcel.writeString(pgSupportPhone)
        parcel.writeValue(status)
        parcel.writeValue(stopHittingApi)
        parcel.writeValue(txnEpoch)
        parcel.writeString(txnId)
        parcel.writeString(vehicle_number)
        parcel.writeValue(fromNotification)
        parcel.writeString(requestId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PgCheckStatusResponse> {
        override fun createFromParcel(parcel: Parcel): PgCheckStatusResponse = PgCheckStatusResponse(parcel)
        override fun newArray(size: Int): Array<PgCheckStatusResponse?> = arrayOfNulls(size)
    }
}
