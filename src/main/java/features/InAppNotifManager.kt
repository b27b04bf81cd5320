/*
 * Process-wide state for a single in-app notification: the current notification, showing,
 * dismissed and timer flags, and a countdown LiveData. shouldShowCampaign limits how often a
 * campaign appears using two persisted counters, isScreenTriggered decides whether the
 * notification belongs on a given screen, and startCountdown drives countdownText at most once
 * until reset.
 */
package features

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.ixlevio.landing.dashboard.model.InAppNotifResponse
import preferences.PreferenceStore

object InAppNotifManager {
    var currentNotification: InAppNotifResponse? = null
        set(value) {
            // Every assignment, including the null from reset, refreshes lastUpdateTime.
            field = value
            lastUpdateTime = System.currentTimeMillis()
        }
    var lastUpdateTime: Long = System.currentTimeMillis()
        private set
    val countdownText = MutableLiveData<String>()
    var dismissed = false
    var notifShowing = false
    var timerStarted = false

    fun reset() {
        dismissed = false
        notifShowing = false
        currentNotification = null
        timerStarted = false
    }

    fun shouldShowCampaign(campaignId: Int?, maxShown: Int?): Boolean {
        val prevId = PreferenceStore.getInstance().getInt("campaign_id", -1)
        var prevShown = PreferenceStore.getInstance().getInt("campaign_shown", 0)
        var shouldShow = false

        // A new id resets the count and always shows; the same id shows while the count is below
        // maxShown. With maxShown 3 and id 5, the first three calls show and the fourth does not.
        // A null maxShown means repeats never show, and a null id never equals the stored value,
        // so it always counts as new.
        if (campaignId != prevId) {
            PreferenceStore.getInstance().putInt("campaign_id", campaignId?: -1)
            PreferenceStore.getInstance().putInt("campaign_shown", 0)
            prevShown = 0
            shouldShow = true
        } else if(prevShown < (maxShown?: -1))
            shouldShow = true

        if(shouldShow)
            PreferenceStore.getInstance().putInt("campaign_shown", prevShown +1)

        return shouldShow
    }

    fun isScreenTriggered(screen: Int): Boolean {
        // Needs the screen in the trigger list, nothing already showing and the feature flag; a
        // missing notification or trigger list gives false.
        return currentNotification?.triggerScreens?.contains(screen) ?: false &&
                notifShowing.not() && FeatureManager.getInstance().isFeatureEnabled("general_in_app_notif")
    }

    fun startCountdown(timeInMillis: Long){
        // Starts at most once until reset clears timerStarted.
        if(!timerStarted)
            CountdownTimer(timeInMillis).start()
        timerStarted = true
    }

    /**
     * Ticks every 1000 ms, posting whole seconds left truncated, e.g. 4500 ms gives "4", then "X"
     * when finished.
     */
    private class CountdownTimer(timeUntilFinished: Long): CountDownTimer(timeUntilFinished, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val seconds: Long  = (millisUntilFinished / 1000)
            countdownText.setValue(seconds.toString())
        }
        override fun onFinish() {
            countdownText.setValue("X")
        }
    }
}
