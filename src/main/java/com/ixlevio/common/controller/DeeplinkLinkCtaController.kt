/*
 * Binds one call-to-action view to a RequestDemoCtaModel. On construction it fills in its
 * navigator, sets the view's title, and installs a click handler that routes by the model's kind.
 * The WhatsApp-link kind shows an icon and a green background; every other kind shows plain title
 * text. It is meant to be added as a lifecycle observer: on ON_DESTROY it drops the binding, and
 * every later access through the null-safe calls then does nothing.
 */
package com.ixlevio.common.controller

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.binding.DeeplinkCtaBinding
import app.di.component.AppComponent
import app.navigation.IntentNavigator
import com.ixlevio.R
import com.ixlevio.landing.common.model.RequestDemoCtaModel
import features.RequestKind
import javax.inject.Inject

class DeeplinkLinkCtaController(var binding: DeeplinkCtaBinding?, val ctaModel : RequestDemoCtaModel?) : LifecycleObserver{

    init {
        // This call must come first because the click handler set below reads the lateinit
        // activityNavigator, which only this call fills in.
        AppComponent.getInstance().getComponent().injectDeeplinkLinkCtaController(this)
        updateCtaView()
        bindClickListener()
    }

    @Inject
    lateinit var activityNavigator : IntentNavigator

    private fun bindClickListener() {
        binding?.root?.setOnClickListener {
            val context = binding?.root?.context
            // a phone number (kind 0) is dialled; links go to the link handler
            if (ctaModel?.ctaKind == RequestKind.REQUEST_KIND_PHONE.enumValue) {
                activityNavigator.dialPhone(context, ctaModel?.ctaActionLink)
            } else {
                activityNavigator.showToastIfNotEmpty(context,ctaModel?.ctaActionLink,false)
            }
        }
        }


    private fun updateCtaView() {
        if (ctaModel?.ctaKind == RequestKind.REQUEST_KIND_WHATSAPP_LINK.enumValue) {
            binding?.root?.let {
                // Both branches read through the nullable binding, so a view released by onDestroy
                // is never touched.
                if (binding?.root?.context != null) {
                    binding?.root?.setTitleWithIcon(ctaModel?.ctaTitle, R.drawable.ic_whatsapp_icon)
                    binding?.root?.setButtonBackground(R.color.green_01)
                }
            }
        } else {
            binding?.root?.text = ctaModel?.ctaTitle
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Dropping the binding lets the view hierarchy be freed while the click listener still
        // holds this controller.
        binding = null
    }

}
