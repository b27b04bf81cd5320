package app.contacts

import com.google.gson.annotations.SerializedName

/** The phone contacts sent to POST v2/contacts/bulk_upload, each as its name and number. */
data class ContactUpload(
    @SerializedName("contacts")
    val contacts: List<Contact>
) {
    data class Contact(
        @SerializedName("name")
        val name: String?,
        @SerializedName("phone_number")
        val phoneNumber: String?
    )
}
