package com.ixlevio.common.model

import androidx.annotation.ColorRes

/**
 * One filter tab of a list screen: its id, kind, title, the count shown under it as text and the
 * colour resource it is drawn in.
 */
class ActionableTab {
    var id: Int = 0
    var type: Byte = 0
    var name: String? = null
    var subTitle: String? = null

    @ColorRes
    var color: Int = 0

    /** For a header tab, how many tabs it heads (the vehicle list's state header: the number of states). */
    var size: Int = 0
}
