package devices

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/** How a device's assignment state shows: badge text, colours, the action button and progress text. */
data class DeviceStatusDisplay(
    val status: String,
    val buttonText: String,
    @ColorRes val color: Int,
    @DrawableRes val background: Int,
    val progress: String?
)
