/*
 * Posts push notifications and download-progress notifications through the system
 * NotificationManager, using the application instance as the context. A push enters through
 * showAndLogNotification or showPushNotification. It is wrapped in a broadcast PendingIntent to
 * DeepLinkReceiver and handed to buildNotification, which posts it right away or after Glide
 * finishes loading the image. Its meta JSON is then reparsed, and an EventBus event fires for
 * three type values. getNotificationManager registers the default channel on every call on API
 * 26+, so any code that posts through it has that channel in place first.
 */
package com.ixlevio.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.notification.receivers.DeepLinkReceiver
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import com.bumptech.glide.request.target.CustomTarget
import java.util.Date
import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.request.transition.Transition

object LocoNotificationManager {

    const val CHANNEL_ID = "loco_notification_channel_id"
    const val CHANNEL_NAME = "Important Updates and Alerts"
    private const val CHANNEL_DESCRIPTION = "This channel is used to send Important Updates and Alerts"

    const val DOWNLOAD_CHANNEL_ID = "loco_download_notification_channel_id"
    private const val DOWNLOAD_CHANNEL_NAME = "Important Downloads"
    private const val DOWNLOAD_CHANNEL_DESCRIPTION = "This channel is used to notify download progress"

    /**
     * API 24 and above also get FLAG_IMMUTABLE; API 23 and below get only the cancel and update
     * flags.
     */
    private fun getPendingIntentType() = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    else
        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_UPDATE_CURRENT

    private fun getNotificationIcon() = R.drawable.ic_fp_notif

    //Get the notification channel to postNotification on
    private fun getChannel(
        importance: Int,
        id: String,
        name: String,
        description: String
    ): NotificationChannel {
        // Only reached behind an API 26 check at both call sites, since NotificationChannel does
        // not exist below that level.
        val channel = NotificationChannel(id, name, importance)
        channel.description = description
        return channel
    }

    //Get the system notification manager
    fun getNotificationManager():NotificationManager{
        // Creating a channel whose ID already exists does not fail, and Android keeps the
        // importance the channel already has, so calling this for every post is allowed.
        val notificationManager = LocoApplication.getInstance()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Create the NotificationChannel, but only on API 26+ because the NotificationChannel class is new and not in support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                getChannel(
                    NotificationManager.IMPORTANCE_DEFAULT,
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    CHANNEL_DESCRIPTION
                )
            )
        }
        return notificationManager
    }

    private fun buildNotification(
        intent: PendingIntent,
        title: String? = "",
        desc: String? = "",
        notificationId: Int,
        imageUrl: String?
    ) {

        val notificationBuilder = NotificationCompat.Builder(LocoApplication.getInstance(), CHANNEL_ID)
        val defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The launcher icon is the default large icon; it is replaced only if the remote image
        // loads.
        val bitmap = BitmapFactory.decodeResource(
            LocoApplication.getInstance().resources,
            R.mipmap.ic_app_launcher
        )
        notificationBuilder.apply {
            priority = NotificationCompat.PRIORITY_MAX
            setLargeIcon(bitmap)
            setSmallIcon(getNotificationIcon())
            setWhen(Date().time)
            setContentTitle(title)
            setAutoCancel(true)
            setOnlyAlertOnce(false)
            color = ContextCompat.getColor(LocoApplication.getInstance(),R.color.icon_color)
            setShowWhen(true)
            setContentText(desc)
            // Both the sound default and an explicit sound URI are set; on API 26+ the channel's
            // settings decide what actually plays.
            setDefaults(Notification.DEFAULT_SOUND)
            setContentInfo(desc)
            setSound(defaultSoundUri)
            // BigTextStyle lets a long desc show in full when expanded; the image branch swaps
            // this style out.
            setStyle(NotificationCompat.BigTextStyle().bigText(desc))
            setContentIntent(intent)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        }

        // Every notify call in this method builds from this builder, in the immediate path and in
        // both Glide callbacks.
        val notificationBuilderFP = NotificationCompat.Builder(LocoApplication.getInstance(), CHANNEL_ID)
        notificationBuilderFP.apply {
            priority = NotificationCompat.PRIORITY_MAX
            setLargeIcon(bitmap)
            setSmallIcon(getNotificationIcon())
            setWhen(Date().time)
            setContentTitle(title)
            setAutoCancel(true)
            setShowWhen(true)
            setContentText(desc)
            setDefaults(Notification.DEFAULT_SOUND)
            setContentInfo(desc)
            setSound(defaultSoundUri)
            setStyle(NotificationCompat.BigTextStyle().bigText(desc))
            setContentIntent(intent)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        }
        // A null or empty URL, or this exact placeholder path, skips the network load and posts
        // the text version right away.
        if(imageUrl.isNullOrEmpty() || imageUrl == "/images/original/missing.png"){
            getNotificationManager().notify(notificationId, notificationBuilderFP.build())
        }
        else {
            // The load is asynchronous, so showPushNotification returns before the notification
            // appears; the application context means the load does not depend on any Activity's
            // lifecycle.
            Glide.with(LocoApplication.getInstance())
                .asBitmap()
                .load(imageUrl)
                .into(object :
                    CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        notificationBuilder.setLargeIcon(resource)
                        notificationBuilderFP.setLargeIcon(resource)
                        // BigPictureStyle replaces BigTextStyle, so the expanded view shows the
                        // image instead of the full desc; bigLargeIcon(null) hides the large icon
                        // while expanded.
                        notificationBuilder.setStyle(
                            NotificationCompat.BigPictureStyle()
                                .bigPicture(resource)
                                .bigLargeIcon(null as Bitmap?)
                        )
                        notificationBuilderFP.setStyle(
                            NotificationCompat.BigPictureStyle()
                                .bigPicture(resource)
                                .bigLargeIcon(null as Bitmap?)
                        )
                        getNotificationManager().notify(notificationId, notificationBuilderFP.build())
                    }

                    // A failed load still posts, keeping the launcher icon and the BigTextStyle
                    // text.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        getNotificationManager().notify(notificationId, notificationBuilderFP.build())
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }

    const val KEY_PENDING_DEEPLINK = "pending_deeplink"

    fun showPushNotification(pushNotification: LocoPushNotification) {

        //Intent to redirect on click
        val notificationIntent = Intent(LocoApplication.getInstance(), DeepLinkReceiver::class.java)
        // The receiver gets the page, the title under the analytics key, and the payload's own id;
        // that id is separate from the posting ID below.
        notificationIntent.putExtra("deeplink", pushNotification.page)
        notificationIntent.putExtra(AnalyticsKeys.NOTIFICATION_TITLE, pushNotification.title)
        notificationIntent.putExtra("notification_id", pushNotification.id)
        //Send notification

        val notificationId = (System.currentTimeMillis().toInt())

        // notificationId is currentTimeMillis cut to its low 32 bits, so it can be negative (2^32
        // + 5 ms becomes 5). It is both the request code and the notify ID, so each push gets its
        // own PendingIntent and slot, but two pushes in the same millisecond share one and the
        // second replaces the first.
        val pendingIntent = PendingIntent.getBroadcast(
            LocoApplication.getInstance(),
            notificationId,
            notificationIntent,
            getPendingIntentType()
        )
        // Posting may finish later than this call, but the meta parsing below runs right away.
        buildNotification(
            pendingIntent,
            pushNotification.title, pushNotification.desc, notificationId,
            pushNotification.imageUrl
        )

        // The string from meta.asString loses its first and last characters and is rewrapped in braces.
        // A null meta gives "{}", which parses to a MetaData with every field null. A string
        // shorter than two characters throws here.
        val metaData =
            Gson().fromJson(
                "{${pushNotification.meta?.asString?.substring(1, pushNotification.meta.asString.length - 1) ?: ""}}",
                MetaData::class.java
            )

        // Only type is used from the parsed meta; a missing type skips the event.
        metaData.type?.let {
            checkNotificationType(it)
        }
    }

    fun showAndLogNotification(pushNotification: LocoPushNotification){
        // The receipt is logged first, so it is recorded even if showPushNotification throws on a
        // meta string shorter than two characters.
        logNotificationReceivedEvent(pushNotification)
        showPushNotification(pushNotification)
    }

    private fun logNotificationReceivedEvent(pushNotification: LocoPushNotification) {
        // The title goes through unchanged, even when it is null.
        ScreenTracker.trackEvent(
            AnalyticsKeys.NOTIFICATION_RECEIVED,
            AnalyticsParams().put(AnalyticsKeys.NOTIFICATION_TITLE, pushNotification.title),
            ScreenTracker.Platform.FLURRY
        )
    }

    private val NOTIF_TYPE_PG_SUCCESS by lazy { 19 }
    private val NOTIF_TYPE_PG_FAILED by lazy { 20 }
    private val NOTIF_TYPE_PG_DELAYED by lazy { 21 }

    /**
     * The three matching types post one identical event with no data, so subscribers cannot tell
     * which type matched; any other value does nothing.
     */
    private fun checkNotificationType(notificationType: Int) {
        if ((notificationType == NOTIF_TYPE_PG_SUCCESS) ||
            (notificationType == NOTIF_TYPE_PG_FAILED) ||
            (notificationType == NOTIF_TYPE_PG_DELAYED)
        )
            EventBus.getDefault().post(NotificationEvent(NotificationEvent.NOTIFICATION_PG_RECEIVED))
    }

    /**
     * Builds and posts an indeterminate progress notification on the download channel, then
     * returns the same Notification object to the caller.
     */
    fun buildDownloadProcessNotification(title: String, id: Int): Notification {

        val notificationBuilder = NotificationCompat.Builder(LocoApplication.getInstance(), DOWNLOAD_CHANNEL_ID)
        notificationBuilder.apply {
            setProgress(0, 0, true)
            setContentTitle(title)
            setSmallIcon(getNotificationIcon())
            // Priority matters only below API 26; above that, the channel's IMPORTANCE_HIGH
            // applies.
            priority = NotificationCompat.PRIORITY_MAX
        }
        val notification = notificationBuilder.build()
        // The notification is built before the channel is registered; this works because the
        // builder only stores the channel ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotificationManager().createNotificationChannel(
                getChannel(
                    NotificationManager.IMPORTANCE_HIGH,
                    DOWNLOAD_CHANNEL_ID,
                    DOWNLOAD_CHANNEL_NAME,
                    DOWNLOAD_CHANNEL_DESCRIPTION
                )
            )
        }
        // Reusing an id replaces the notification already shown under it, with the default channel
        // also registered along the way.
        getNotificationManager().notify(
            id, notification
        )
        return notification
    }


}
