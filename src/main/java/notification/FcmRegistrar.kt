/*
 * Registers this device's push token with the fleet API, along with hardware, network and
 * last-location details, and records when that last succeeded. registerFcmToken collects those
 * details into a config and hands it to registerDeviceId, whose asynchronous success callback
 * stores the time that isFcmUpdateDue checks against a one-day window. unregisterDevice deletes
 * the device by MAC address with a blocking call on the caller's thread. Notification events are
 * posted through submitNotificationEvents, and their twelve-hour timestamp is kept through
 * PreferenceStore.getDefault() instead of the preferences field.
 */
package notification

import android.content.Context
import app.util.DeviceInfo
import callbacks.Callback
import retrofit2.Call
import com.ixlevio.network.http.RetrofitCallback
import com.ixlevio.notification.model.NotificationEventDTO
import com.ixlevio.notification.model.RegisterFCMDeviceIdConfig
import network.NetworkUtils
import okhttp3.ResponseBody
import com.ixlevio.common.application.LocoApplication
import network.api.FleetApiService
import preferences.PreferenceStore
import retrofit2.Response
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FcmRegistrar
@Inject
constructor(private val httpApiService: FleetApiService) {

    val preferences: PreferenceStore = PreferenceStore.getInstance()

    // Read for screen height and network details.
    var context: Context = LocoApplication.getInstance()

    fun registerFcmToken(token: String) {
        val deviceMacAddress = DeviceInfo.getMacAddress()
        val deviceAndroidVersion = DeviceInfo.getAndroidVersion().toString()
        val deviceOSVersion = android.os.Build.VERSION.SDK_INT.toString()

        val config = RegisterFCMDeviceIdConfig().apply {
            androidVersion = deviceAndroidVersion
            deviceToken = token
            macAddress = deviceMacAddress
            osVersion = deviceOSVersion
            brand = DeviceInfo.getBrand()
            product = DeviceInfo.getProduct()
            model = DeviceInfo.getModel()
            // Joins width and height with a capital X, so a width of 1080 and a height of 2340
            // gives "1080X2340".
            screenSize = "${DeviceInfo.getScreenWidth()}X${DeviceInfo.getScreenHeight(context)}"
            manufacturer = DeviceInfo.getManufacturer()
            // Stays null when no location has been saved under this key.
            location = preferences.getString("last_known_location", null)
            networkProvider = NetworkUtils.getNetworkProvider(context)
            networkType = NetworkUtils.getNetworkType(context)
        }
        registerDeviceId(config)
    }

    fun unregisterDevice() {
        try {
            val deleteDevice = httpApiService.deleteFcmDevice(DeviceInfo.getMacAddress())
            // Runs synchronously, and any exception is swallowed, so the caller cannot tell
            // whether the delete happened.
            deleteDevice.execute()
        } catch (error: Exception) {
            // Nothing to be done in case it errors out.
        }

    }

    fun saveFcmUpdateTimestamp(timestamp: Long) {
        preferences.putLong("last_fcm_update_timestamp", timestamp)
    }

    fun isFcmUpdateDue(): Boolean {
        // A missing key reads as 0, so a device that never registered is due at once; after a save
        // at time T, it is due again once now reaches T + 86,400,000 ms.
        return System.currentTimeMillis() - preferences.getLong("last_fcm_update_timestamp", 0L) >= TimeUnit.DAYS.toMillis(1)
    }

    fun registerDeviceId(registerFCMDeviceIdConfig: RegisterFCMDeviceIdConfig) {
        val registerDevice = httpApiService.registerFcmDevice(registerFCMDeviceIdConfig)
        registerDevice.enqueue(object : RetrofitCallback<ResponseBody>() {
            override fun handleSuccess(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Remember when the token was last registered.
                saveFcmUpdateTimestamp(System.currentTimeMillis())
            }

            override fun handleFailure(call: Call<ResponseBody>, t: Throwable) {
                // Failures are ignored.
            }
        })
    }

    fun submitNotificationEvents(callback: Callback, notificationEventDTO: NotificationEventDTO) {
        // With an empty event list nothing is sent and the callback is never invoked.
        if (notificationEventDTO.notificationEvents.isNotEmpty()) {
            httpApiService.trackNotificationEvent(notificationEventDTO).enqueue(NotificationCallbackAdapter(callback))
        }
    }

    fun saveNotificationEventsTimestamp(timestamp: Long) {
        // The writer and isNotificationEventsUpdateDue must use the same store.
        PreferenceStore.getDefault().putLong("notification_events_update_timestamp", timestamp)
    }

    fun isNotificationEventsUpdateDue(): Boolean {
        // Same window rule as isFcmUpdateDue, but over 43,200,000 ms (twelve hours), so a missing
        // key makes the first check due.
        return System.currentTimeMillis() - PreferenceStore.getDefault().getLong("notification_events_update_timestamp", 0L) >= TimeUnit.HOURS.toMillis(12)
    }

    companion object
}
