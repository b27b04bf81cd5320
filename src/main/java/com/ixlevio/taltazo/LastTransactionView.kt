/*
 * Fills the last-toll view from a TaltazoTransactionDetail, falling back to no_value for a missing
 * toll name and hiding the whole root when the detail is null.
 */
package com.ixlevio.taltazo

import app.binding.LastTollBinding
import com.ixlevio.R
import com.ixlevio.taltazo.model.TaltazoTransactionDetail
import app.date.DateFormats
import java.util.Date
import app.ui.colors.hide

fun LastTollBinding.bindLastTransaction(detail : TaltazoTransactionDetail?) {
    detail?.let {
        lastTollNameTv.text = String.format(root.context.getString(R.string.last_toll_name), detail.lastTransactionInfo?.tollName ?: root.context.getString(
            R.string.no_value))
        // The timestamp is read as epoch milliseconds. Nothing here shows a view again, so a view
        // hidden once stays hidden if the binding is later bound with data.
        detail.lastTransactionInfo?.tollReaderTime?.let {
            lastTollTimeTv.text = DateFormats.timeDateShort().format(Date(it.toLong()))
        } ?: kotlin.run {
            lastTollTimeTv.hide()
        }
    } ?: kotlin.run {
        root.hide()
    }
}
