/*
 * Carries a campaign between components through a Parcel. Each class writes its fields in a fixed
 * order, and its CREATOR reads them back in that same order; the nested button travels as its own
 * Parcelable.
 */
package com.ixlevio.common.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A campaign shown full screen over a blocked feature: image, title, description and one button. */
class Campaign(
    @SerializedName("image_path")
    val image_path: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("cta")
    val cta: Cta?
) : Parcelable {

    /** The campaign's button: its label and the link it opens. */
    class Cta(
        @SerializedName("text")
        val text: String?,
        @SerializedName("landing")
        val landing: String?
    ) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(text)
            dest.writeString(landing)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Cta> {
            /**
             * Reads text then landing, the order writeToParcel writes them; swapping either side
             * would mix up the two fields.
             */
            override fun createFromParcel(source: Parcel): Cta = Cta(source.readString(), source.readString())

            override fun newArray(size: Int): Array<Cta?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image_path)
        dest.writeString(title)
        dest.writeString(description)
        // The button is written as a nested Parcelable, which may be null, and is read back below
        // with Cta's class loader so that its CREATOR can be found.
        dest.writeParcelable(cta, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Campaign> {
        override fun createFromParcel(source: Parcel): Campaign = Campaign(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readParcelable(Cta::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<Campaign?> = arrayOfNulls(size)
    }
}
