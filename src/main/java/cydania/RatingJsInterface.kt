/*
 * Exposes showRating to page scripts. Each call records the VAHAN_INFO screen and then asks
 * RatingManager to show the rating prompt if needed.
 */
package cydania

import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import com.ixlevio.common.manager.RatingManager

class RatingJsInterface(private val activity: FragmentActivity?) {
    @JavascriptInterface
    fun showRating() {
        RatingManager.saveScreen("VAHAN_INFO")
        RatingManager.showRatingIfNeeded(activity, "VAHAN_INFO")
    }
}
