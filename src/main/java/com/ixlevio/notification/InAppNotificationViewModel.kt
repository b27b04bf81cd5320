/*
 * Passes InAppNotifManager's countdownText LiveData to the fragment, which observes it for the
 * timer label.
 */
package com.ixlevio.notification

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import features.InAppNotifManager

class InAppNotificationViewModel() : ViewModel() {
    var timerLiveData: MutableLiveData<String> = InAppNotifManager.countdownText

}
