/*
 * Keeps a screen subscribed to the host activity's stream of vehicle ids and reports, for each id,
 * whether that vehicle is unavailable. The observing flag records the wish to observe. The
 * LiveData reference is rebound from the shared view model at each view setup, so observation
 * resumes after view recreation. An EventBus message naming another key stops it.
 */
package com.ixlevio.common.base

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import com.ixlevio.common.eventbus.ObjectEvent
import com.ixlevio.notification.InAppNotificationFragment
import features.InAppNotifManager
import org.greenrobot.eventbus.EventBus
import vehicle.manager.VehicleFragmentDataManager
import org.greenrobot.eventbus.Subscribe
import vk.VehicleStatusViewModel

/*
 *
 * A class which is continously observe to livedata and triggers an event.
*/

abstract class ObservingFragment : BaseScreen() {
    abstract val eventKey: String
    abstract fun onValueChanged(vehicleId: Long, unavailable: Boolean)

    @get:JvmName("activityViewModelDelegate")
    private val activityViewModel: VehicleStatusViewModel by activityViewModels()

    /** The host activity's vehicle state, shared by its screens. */
    fun getActivityViewModel(): VehicleStatusViewModel = activityViewModel

    /** Shows the current in-app notification, for this screen, in the given container. */
    fun showInAppNotif(containerId: Int, screenName: String) {
        childFragmentManager.beginTransaction()
            .replace(containerId, InAppNotificationFragment.newInstance(screenName))
            .commit()
    }

    /** Once the in-app notification was dismissed, its state is cleared for the next one. */
    fun dismissInAppIfFinished() {
        if (InAppNotifManager.dismissed) InAppNotifManager.reset()
    }
    /**
     * beginObserving sets this and stopObserving clears it. setupController reattaches only while
     * it is true.
     */
    private var observing = false
    private var liveData: LiveData<Long>? = null

    open fun stopObserving() {
        observing = false
        if (liveData?.hasObservers() == true) {
            liveData?.removeObservers(this)
        }
    }

    fun startObserving() {
        // Each id's availability goes both to the shared vehicleStatus LiveData and to
        // onValueChanged. This does nothing until setupController binds liveData.
        liveData?.observe(this, {
            VehicleFragmentDataManager.getInstance().isVehicleUnavailable(it).let { isUnavailable ->
                activityViewModel.vehicleStatus().postValue(isUnavailable)
                onValueChanged(it, isUnavailable)
            }
        })
    }

    open fun beginObserving() {
        // The flag keeps repeated calls from adding a second observer.
        if (!observing) {
            observing = true
            startObserving()
        }
    }
    /*
     *
     * On create life cycle method.
    */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    /*
    *
    * On destroy life cycle method.
   */
    override fun onDestroy() {
        super.onDestroy()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe
    fun reset(event: ObjectEvent) {
        val message = event.message
        // Empty messages and ones equal to eventKey, ignoring case, keep observing. With eventKey
        // "fuel", "FUEL" keeps it and "map" stops it.
        if (!TextUtils.isEmpty(message)) {
            if (!message.equals(eventKey, ignoreCase = true)) {
                stopObserving()
            }
        }
    }

    override fun setupController(v: View) {
        super.setupController(v)
        // Dropping old observers first stops a recreated view from stacking registrations on the
        // same LiveData.
        liveData?.removeObservers(this)
        liveData = activityViewModel.liveEvents()
        if (observing) {
            startObserving()
        }
    }
}
