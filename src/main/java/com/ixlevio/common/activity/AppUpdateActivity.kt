/*
 * Activity without its own layout that checks for an app update through Play's AppUpdateManager
 * and reports the outcome to its caller as a result code. The code is cancelled, 1 after the
 * immediate update flow returns, or 2 when a new intent arrives. AppUpdateHelper decides what to
 * do with the update info and calls back through AppUpdateListener to start an immediate or a
 * flexible flow, or to show the app's own update dialog. The dialog's "later" choice arrives as an
 * EventBus event, which is received only between onStart and onStop.
 */
package com.ixlevio.common.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.appupdate.AppUpdateDialogFragment
import app.appupdate.AppUpdateHelper
import app.appupdate.UpdateLaterEvent
import app.ui.colors.ColorStyler
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.ixlevio.common.application.LocoApplication
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppUpdateActivity : AppCompatActivity(),AppUpdateHelper.AppUpdateListener {

    /**
     * Set only when an immediate flow starts, and cleared by a flexible flow or by
     * onUpdateUnavailable; isUpdateDialogShown returns it.
     */
    private var updateDownloaded = false
    private lateinit var appUpdateUtil: AppUpdateHelper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ColorStyler.applyStatusBarColor(this)
        appUpdateUtil = AppUpdateHelper(this)
        checkForUpdate()
    }

    private fun checkForUpdate() {
        // When the helper declines to check, the activity closes at once as cancelled.
        if (appUpdateUtil.checkForUpdate()) {
            AppUpdateHelper.getAppUpdateManager().appUpdateInfo
                .addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
                    val isRedirected = appUpdateUtil.handleUpdateAvailability(appUpdateInfo)
                    // A false result means no flow or dialog was started, so nothing would keep
                    // this screen open.
                    if(isRedirected.not()){
                        finishWithCancel()
                    }
                }
                .addOnFailureListener {
                    // Without Play's update flow a forced update still asks for the update (the
                    // app's own dialog, which leads to the store); any other closes as cancelled.
                    if (appUpdateUtil.isForce) showUpdateDialog() else finishWithCancel()
                }
        } else {
            finishWithCancel()
        }
    }




    override fun onResume() {
        super.onResume()
        // The update info is queried again on every resume, including the return from Play's
        // update screen, so the helper can react to a finished download.
        AppUpdateHelper.getAppUpdateManager().appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            appUpdateUtil.onUpdateDownloaded(appUpdateInfo)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Any new intent that arrives while the screen is open ends it with result 2.
        finishWithDeferred()
    }

    private fun finishWithCancel() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun finishWithUpdated(){
        setResult(1)
        finish()
    }

    private fun finishWithDeferred(){
        setResult(2)
        finish()
    }

    private fun showUpdateDialog(){
        try {
            val isForce = appUpdateUtil.isForce
            val dialog = AppUpdateDialogFragment.newInstance(
                isForce,
                appUpdateUtil.availableVersion
            )
             dialog.show(supportFragmentManager, AppUpdateActivity::class.java.simpleName)
        }catch (e : Exception){
            // If the dialog cannot be shown, the activity falls back to a cancelled result.
            finishWithCancel()
        }

    }

    companion object


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateLaterClick(event: UpdateLaterEvent?) {
        if (event?.message == "UPDATE_LATER") {
            // The postponed flag lives on the application object, so it outlasts this activity.
            LocoApplication.updatePostponed = true
            finishWithCancel()
        }
    }

    override fun startImmediateUpdate(appUpdateInfo: AppUpdateInfo) {
        updateDownloaded = true
        // The two flows use different request codes, and onActivityResult uses them to tell the
        // flows apart.
        startUpdateFlow(appUpdateInfo, AppUpdateType.IMMEDIATE,AppUpdateHelper.getStateActive())
    }

    override fun isUpdateDialogShown(): Boolean {
        return updateDownloaded
    }

    override fun onUpdateUnavailable() {
        updateDownloaded = false
        showUpdateDialog()
    }

    override fun onDownloadComplete() {
        // Posted as a sticky event, so a subscriber that registers later still receives the
        // string.
        EventBus.getDefault().postSticky("DO_UPDATE")
    }

    override fun startFlexibleUpdate(appUpdateInfo: AppUpdateInfo) {
        updateDownloaded = false
        startUpdateFlow(appUpdateInfo, AppUpdateType.FLEXIBLE,AppUpdateHelper.getStateNone())

    }

    private fun startUpdateFlow(
        appUpdateInfo: AppUpdateInfo,
        updateType: Int,
        requestCode: Int
    ) {

        try {
                AppUpdateHelper.getAppUpdateManager().startUpdateFlowForResult(
                    appUpdateInfo,
                    updateType,
                    this,
                    requestCode
            )
            } catch (e: Exception) {
                finishWithCancel()
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The outcome is chosen by request code alone: the flexible code counts as postponed and
        // cancelled, the immediate code as updated.
        when (requestCode) {
            AppUpdateHelper.getStateNone() ->
            {
                LocoApplication.updatePostponed = true
                finishWithCancel()
            }
            AppUpdateHelper.getStateActive() -> {
                finishWithUpdated()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to onStart and onStop, so the "later" click is handled only while
        // the screen is visible.
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus(this)
    }
}
