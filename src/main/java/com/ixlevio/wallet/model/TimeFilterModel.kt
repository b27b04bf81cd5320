package com.ixlevio.wallet.model

/** The passbook's picked time range: value is "<start seconds>-<end seconds>", selectedDate tells a range was picked. */
class TimeFilterModel {
    var value: String? = null
    var selectedDate: Boolean = false
}
