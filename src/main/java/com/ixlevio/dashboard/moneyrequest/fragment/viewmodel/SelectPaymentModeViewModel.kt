/*
 * getConvenienceFeeData starts the call and returns nothing; the answer comes back through the bus
 * subscription. A response is published into the LiveData, while an error text is shown as a
 * toast. Registering in init and unregistering in onCleared tie the subscription to the view
 * model's lifetime.
 */
package com.ixlevio.dashboard.moneyrequest.fragment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dashboard.service.DashboardHttpService
import app.di.component.AppComponent
import app.util.ToastUtils
import common.events.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import javax.inject.Inject

/**
 * Payment methods and fees for an amount. The service posts its answer on the bus as
 * PG_CONVENIENCE_FEE_SUCCESS, carrying the response, or the error text when the call failed.
 */
class SelectPaymentModeViewModel : ViewModel() {

    @Inject
    lateinit var dashboardHttpService: DashboardHttpService

    private val convenienceFee = MutableLiveData<ConvenienceFeeResponse>()
    /**
     * Exposed read-only, so only the bus handler can set a value.
     */
    val convenienceFeeLiveData: LiveData<ConvenienceFeeResponse> = convenienceFee

    init {
        AppComponent.getInstance().getComponent().injectSelectPaymentModeViewModel(this)
        EventBus.getDefault().register(this)
    }

    fun getConvenienceFeeData(amount: Long) {
        dashboardHttpService.getConvenienceFee(amount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        // Every MessageEvent on the bus reaches this handler, so other messages are ignored here,
        // and an answer of any other type is dropped by the when.
        if (event.message != "PG_CONVENIENCE_FEE_SUCCESS") return
        when (val answer = event.`object`) {
            is ConvenienceFeeResponse -> convenienceFee.value = answer
            is String -> ToastUtils.showToast(answer)
        }
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }
}
