/*
 * Shows the in-app notification held by InAppNotifManager as a fragment with an image, a title, a
 * description, a countdown label that later acts as a close control, and up to two call-to-action
 * buttons. Dependencies are injected in the constructor, and the notification is read once when
 * the view is created. The countdown text comes from the manager through
 * InAppNotificationViewModel. CTA clicks log an analytics event and then dispatch by request kind
 * to IntentNavigator. Closing removes the fragment and resets flags on the shared
 * InAppNotifManager.
 */
package com.ixlevio.notification

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.ixlevio.R
import com.ixlevio.common.widget.LocoBrandColorTextView
import com.ixlevio.common.widget.LocoButton
import com.ixlevio.landing.dashboard.model.InAppNotifResponse
import ga.ImageModel
import app.navigation.IntentNavigator
import javax.inject.Inject
import features.InAppNotifManager
import features.RequestKind
import app.di.component.AppComponent

class InAppNotificationFragment : Fragment() {
    @Inject
    lateinit var activityNavigator: IntentNavigator

    var count = 0L
    /**
     * Set from InAppNotifManager.currentNotification in onViewCreated; the click handlers and
     * analytics read this field rather than the manager.
     */
    var inAppNotifData: InAppNotifResponse? = null
    private var inAppNotificationViewModel: InAppNotificationViewModel? = null

    companion object {
        /**
         * The screen name travels in the arguments under SCREEN_NAME, so it survives fragment
         * re-creation and is reported with every click event.
         */
        fun newInstance(screenName: String): InAppNotificationFragment {
            val fragment = InAppNotificationFragment()
            val bundle = Bundle()
            bundle.putString(SCREEN_NAME, screenName)
            fragment.arguments = bundle
            return fragment
        }

        const val SCREEN_NAME = "screenName"
    }

    /**
     * Injection runs in the constructor, so activityNavigator is set before any lifecycle callback
     * uses it.
     */
    init {
        AppComponent.getInstance().getComponent().injectInAppNotificationFragment(this)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.in_app_notification_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inAppNotificationViewModel = ViewModelProvider(this).get(InAppNotificationViewModel::class.java)
        inAppNotifData = InAppNotifManager.currentNotification
        // The countdown starts only when the notification has maxTimesScreenVisiblity. The timer
        // label then mirrors the manager's countdown text.
        inAppNotifData?.let {
            it.maxTimesScreenVisiblity?.let { maxTimesScreenVisiblity ->
                InAppNotifManager.startCountdown(maxTimesScreenVisiblity)
            }
        }
        inAppNotificationViewModel?.timerLiveData?.observe(viewLifecycleOwner, {
            requireView().findViewById<TextView>(R.id.timerTv).text = it
        })

        // The timer label doubles as the close control: clicks do nothing until its text equals
        // the close_dialog_x string.
        requireView().findViewById<TextView>(R.id.timerTv).setOnClickListener {
            if (requireView().findViewById<TextView>(R.id.timerTv).text == getString(R.string.close_dialog_x)) {
                removeInAppFragment()
                sendButtonClickEvent("close")
            }
        }
        inAppNotifData?.imagePath?.let { Glide.with(requireContext()).load(ImageModel(it)).into(requireView().findViewById<ImageView>(R.id.inAppNotifIv)) }
        requireView().findViewById<TextView>(R.id.inAppNotifTitle).text = inAppNotifData?.title
        requireView().findViewById<TextView>(R.id.inAppNotifDesc).text = inAppNotifData?.description

        inAppNotifData?.let { model ->
            model.cta?.let { list ->
                list[0]?.let {
                    requireView().findViewById<LocoButton>(R.id.cta1).text = it.text
                    requireView().findViewById<LocoButton>(R.id.cta1).setOnClickListener { view ->
                        inAppNotifData?.cta?.get(0)?.let {
                            // The kind is converted with toInt and matched against RequestKind in
                            // onCtaClick; a null kind makes the click do nothing.
                            it.kind?.let { it1 ->
                                onCtaClick(it1.toInt(), it.landing, requireView().findViewById<LocoButton>(R.id.cta1).text.toString())
                                if (inAppNotifData?.id == 10) removeInAppFragment()
                            }
                        }
                    }
                }
            }
        }

        // The second CTA is shown only when there are two or more actions. A null list gives -1
        // and hides it, as a size of 1 does.
        if ((inAppNotifData?.cta?.size?:-1) > 1) {
            inAppNotifData?.let { model ->
                model.cta?.let { list ->
                    list[1]?.let {
                        requireView().findViewById<LocoBrandColorTextView>(R.id.cta2).text = it.text
                    }
                }
            }
            requireView().findViewById<LocoBrandColorTextView>(R.id.cta2).setOnClickListener {
                inAppNotifData?.let { model ->
                    model.cta?.get(1)?.let {
                        it.kind?.let { it1 -> onCtaClick(it1.toInt(), it.landing, requireView().findViewById<LocoBrandColorTextView>(R.id.cta2).text.toString()) }
                    }
                }
            }
        } else {
            requireView().findViewById<LocoBrandColorTextView>(R.id.cta2).visibility = View.GONE
        }
    }

    private fun onCtaClick(kind: Int, landing: String?, buttonName: String) {
        // The click is logged before dispatch, so a kind that matches no RequestKind value is
        // still recorded but triggers nothing else.
        sendButtonClickEvent(buttonName)
        when (kind) {
            RequestKind.REQUEST_KIND_PHONE.enumValue -> {
                activityNavigator.callPhone(context, landing)
            }
            RequestKind.REQUEST_KIND_EMAIL.enumValue -> {
                activityNavigator.sendEmail(context, landing)
            }
            RequestKind.REQUEST_KIND_MOBILE_DEEP_LINK.enumValue -> {
                activityNavigator.showToastIfNotEmpty(context, landing, false)
            }
        }

    }

    private fun removeInAppFragment() {
        // The removal is committed first, and the InAppNotifManager flags below are then set; they
        // are set even when the fragment manager is null.
        this.fragmentManager?.beginTransaction()?.remove(this@InAppNotificationFragment)?.commit()
        InAppNotifManager.notifShowing = true
        InAppNotifManager.dismissed = true
        InAppNotifManager.timerStarted = false
    }

    /**
     * The elapsed time is now minus InAppNotifManager.lastUpdateTime, so 12000 and 9500 give 2500.
     * A missing maxTimesScreenVisiblity becomes 0, which is reported as "optional", and a missing
     * screen name becomes an empty string.
     */
    fun sendButtonClickEvent(buttonName: String) {
        Log.d("logInAppNotifViewEvent", "sending clickEvent : ${(System.currentTimeMillis()) - InAppNotifManager.lastUpdateTime} , screenName : ${arguments?.getString("screenName")} , buttonName : $buttonName")
        InAppNotifEvents.buttonClickEvent(buttonName, inAppNotifData?.campaignName, System.currentTimeMillis().minus(InAppNotifManager.lastUpdateTime), inAppNotifData?.maxTimesScreenVisiblity ?: 0L, (arguments?.getString(SCREEN_NAME) ?: ""))
    }
}
