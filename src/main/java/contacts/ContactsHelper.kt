package contacts

import android.Manifest
import android.app.Activity
import android.content.Context
import android.provider.ContactsContract
import app.contacts.ContactUpload
import app.util.PermissionHelper
import contactevents.ContactUploadEvent
import network.ApiClient
import network.api.FleetApiService
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.concurrent.thread

/**
 * Sends the phone's contacts to the server (POST v2/contacts/bulk_upload) once per app run, when
 * the contacts permission is granted. The result is posted as a [ContactUploadEvent]; after a
 * failure the next [register] tries again.
 */
object ContactsHelper {

    @Volatile
    private var uploaded = false

    @JvmStatic
    fun register(activity: Activity) {
        val context = activity.applicationContext
        if (uploaded || !PermissionHelper.isPermissionGranted(context, Manifest.permission.READ_CONTACTS)) {
            return
        }
        uploaded = true
        thread {
            val contacts = readContacts(context)
            if (contacts.isEmpty()) return@thread
            ApiClient.create(FleetApiService::class.java)
                .uploadContactsBulk(ContactUpload(contacts))
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        if (response.isSuccessful) {
                            EventBus.getDefault().post(ContactUploadEvent("on_contact_response_success"))
                        } else {
                            onFailure(call, IllegalStateException("HTTP ${response.code()}"))
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        uploaded = false
                        EventBus.getDefault().post(ContactUploadEvent("on_contact_response_failure"))
                    }
                })
        }
    }

    /** A contacts permission granted from the system dialog starts the upload. */
    @JvmStatic
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, grantResults: IntArray) {
        if (PermissionHelper.allGranted(grantResults)) {
            register(activity)
        }
    }

    private fun readContacts(context: Context): List<ContactUpload.Contact> {
        val contacts = mutableListOf<ContactUpload.Contact>()
        context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            ),
            null,
            null,
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val number = cursor.getString(1) ?: continue
                contacts.add(ContactUpload.Contact(cursor.getString(0), number))
            }
        }
        return contacts
    }
}
