/*
 * Wraps a single View in a Parcelable so it can be passed where one is required. writeToParcel
 * writes nothing, so a parcelled copy carries no data and only the in-memory instance holds the
 * view.
 */
package app.vehicle.dialog

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class SelectedViewHolder : Parcelable {

    lateinit var currentSelectedView: View

    constructor(currentSelectedView: View) {
        this.currentSelectedView = currentSelectedView
    }

    // The selected view is not restored from the parcel.
    protected constructor(`in`: Parcel)

    /**
     * The holder writes no file descriptors, so this returns 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SelectedViewHolder> = object : Parcelable.Creator<SelectedViewHolder> {
            override fun createFromParcel(source: Parcel): SelectedViewHolder? {
                return SelectedViewHolder(source)
            }

            override fun newArray(size: Int): Array<SelectedViewHolder?>? {
                return arrayOfNulls(size)
            }
        }
    }
}
