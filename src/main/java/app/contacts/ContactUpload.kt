package app.contacts

import com.google.gson.annotations.SerializedName

/** Body of POST v2/contacts/bulk_upload: the phone's contacts, one entry per number. */
data class ContactUpload(
    @SerializedName("contacts")
    val contacts: List<Contact>
) {
    data class Contact(
        @SerializedName("name")
        val name: String?,
        @SerializedName("phone_number")
        val phoneNumber: String
    )
}
