/*
 * Decides when to prompt the user to rate the app, and submits ratings to the server. A
 * process-wide pending flag, set by resetRating, gates both recording the target screen and
 * showing the prompt. showRatingIfNeeded shows the prompt only on the recorded screen and at most
 * once every five days. It picks the in-app review for VAHAN_INFO when that feature is enabled,
 * otherwise the rating activity when the general feature is enabled, and then clears the flag.
 */
package com.ixlevio.common.manager

import android.app.Activity
import android.content.Intent
import network.api.FleetApiService
import com.ixlevio.R
import com.ixlevio.common.activity.AppRatingActivity
import com.ixlevio.common.eventbus.BooleanEvent
import com.ixlevio.common.model.RatingPostReqModel
import com.ixlevio.common.model.RatingPostResModel
import com.ixlevio.network.http.RetrofitCallback
import features.FeatureManager
import preferences.PreferenceStore
import retrofit2.Response
import java.util.concurrent.TimeUnit
import retrofit2.Call
import org.greenrobot.eventbus.EventBus

class RatingManager(private val httpApiService: FleetApiService) {
    companion object {
        /**
         * Held only in memory, so it is false at each process start until resetRating sets it.
         */
        private var ratingPending: Boolean = false
        fun isRatingPending(): Boolean {
            return ratingPending
        }

        fun setRatingPending(ratingPending: Boolean) {
            this.ratingPending = ratingPending
        }

        /**
         * Returns null when no screen has been recorded.
         */
        fun getSavedScreen(): String? {
            return PreferenceStore.getSecondaryStore().getNullableString("RATING_SCREEN", null)
        }

        fun saveScreen(screen: String) {
            // A screen is recorded only while a rating is pending. BooleanEvent(true) is then
            // handed to EventBus.getDefault().postSticky.
            if (!isRatingPending()) return
            PreferenceStore.getSecondaryStore().putString("RATING_SCREEN", screen)
            EventBus.getDefault().postSticky(BooleanEvent(true))
        }

        /**
         * Synchronized on the companion. Example: the saved screen is VAHAN_INFO, the prompt was
         * last shown six days ago and the playstore feature is on; the review is shown, LAST_SHOWN
         * is set to now and the flag is cleared.
         */
        @Synchronized
        fun showRatingIfNeeded(activity: Activity?, screen: String) {
            if (activity == null || !isRatingPending() || !PreferenceStore.getSecondaryStore()
                    .hasKey("RATING_SCREEN")
            )
                return

            if (screen != PreferenceStore.getSecondaryStore().getString("RATING_SCREEN", "")) return

            // Zero means the prompt has never been shown, which skips the five-day wait.
            val last_shown_on = PreferenceStore.getSecondaryStore().getLong("LAST_SHOWN", 0)
            if (last_shown_on != 0L && System.currentTimeMillis() - last_shown_on < TimeUnit.DAYS.toMillis(
                    5
                )
            ) return

            // The timestamp and flag below are updated even when neither feature is enabled and
            // nothing is shown, so that case also starts the five-day wait.
            if (screen == "VAHAN_INFO" && FeatureManager.getInstance()
                    .isFeatureEnabled("playstore_rate_us")
            )
                InAppReview.showReview(activity)
            else if (FeatureManager.getInstance()
                    .isFeatureEnabled("general_rate_us")
            ) {
                activity.startActivity(
                    Intent(
                        activity,
                        AppRatingActivity::class.java
                    )
                )
                activity.overridePendingTransition(R.anim.slide_in_up, 0)
            }

            PreferenceStore.getSecondaryStore().putLong("LAST_SHOWN", System.currentTimeMillis())
            setRatingPending(false)
        }

        /**
         * Removing the key makes showRatingIfNeeded return early until saveScreen records a screen
         * again.
         */
        fun clearRatingScreen() {
            PreferenceStore.getSecondaryStore().remove("RATING_SCREEN")
        }

        fun resetRatingScreen() {
            PreferenceStore.getSecondaryStore().remove("RATING_SCREEN")
        }
    }

    /**
     * Sends the rating asynchronously through Retrofit's enqueue.
     */
    fun postRating(ratingReq: RatingPostReqModel) {
        httpApiService.submitRating(ratingReq)
            .enqueue(RatingCallback())
    }

    /** Arms the rating prompt for this run of the app (Landing calls it when created). */
    fun resetRating() {
        setRatingPending(true)
    }

    class RatingCallback : RetrofitCallback<RatingPostResModel>() {
        override fun handleSuccess(
            call: Call<RatingPostResModel>?,
            response: Response<RatingPostResModel>?
        ) {
            if (response?.body()?.success == true) {
            }
        }

        override fun handleFailure(call: Call<RatingPostResModel>?, e: Throwable?) {

        }
    }
}
