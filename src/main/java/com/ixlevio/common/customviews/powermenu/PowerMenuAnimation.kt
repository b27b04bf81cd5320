package com.ixlevio.common.customviews.powermenu

/** Window animation a power menu shows and hides with. */
enum class PowerMenuAnimation(val style: Int) {
    SHOWUP_TOP_RIGHT(android.R.style.Animation_Dialog)
}
