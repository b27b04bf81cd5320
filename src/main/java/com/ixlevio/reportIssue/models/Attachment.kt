/*
 * Parcelable holder for an attachment's URI string, file type, optional integer id and PDF URI, so
 * it can travel through a Parcel. The parcel constructor must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.ixlevio.reportIssue.models

import android.os.Parcel
import android.os.Parcelable

class Attachment(
    var uri: String? = null,
    var fileType: String? = null,
    var id: Int? = null,
    var pdfUri: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uri)
        parcel.writeString(fileType)
        // writeValue keeps a null id apart from zero, and the constructor reads it back with
        // readValue and a safe cast to Int.
        parcel.writeValue(id)
        parcel.writeString(pdfUri)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Attachment> {
        override fun createFromParcel(parcel: Parcel): Attachment {
            return Attachment(parcel)
        }

        override fun newArray(size: Int): Array<Attachment?> {
            return arrayOfNulls(size)
        }
    }
}
