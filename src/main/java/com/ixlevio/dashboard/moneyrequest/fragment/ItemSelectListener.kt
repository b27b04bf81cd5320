package com.ixlevio.dashboard.moneyrequest.fragment

import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.ConvenienceFeeResponse

/** A payment method row was picked. */
interface ItemSelectListener {
    fun onItemClick(convenienceFeeResponse: ConvenienceFeeResponse.PaymentMethods.Enabled.Method, position: Int)
}
