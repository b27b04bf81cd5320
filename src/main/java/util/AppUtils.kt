package util

import android.content.pm.ApplicationInfo
import com.ixlevio.common.application.LocoApplication

object AppUtils {

    /** True for a debuggable build of the app. */
    @JvmStatic
    fun isDebug(): Boolean =
        (LocoApplication.getInstance().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
