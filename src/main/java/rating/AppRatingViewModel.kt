/*
 * Keeps the rating flow's state as two LiveData streams that the sheet writes and the screen
 * observes, plus the star labels read from resources. initResources must run before
 * getRatingConfig for labels to appear; until then getRatingConfig gives a null label with a valid
 * image. Ratings arrive as floats but are cut to whole stars when mapped to a label, an image or
 * the posted request. The remaining methods only log analytics events, most with the current
 * rating attached.
 */
package rating

import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.Analytics2
import app.di.component.AppComponent
import com.ixlevio.R
import com.ixlevio.common.manager.RatingManager
import com.ixlevio.common.model.RatingPostReqModel
import javax.inject.Inject

/**
 * The app rating flow, shared by the rating screen and its first sheet: the sheet's stars and close
 * reach the screen as the rating and dismiss events; whole stars from 1 to 5 count (0 is ignored);
 * each step is logged; the feedback goes to the server through RatingManager.
 */
class AppRatingViewModel : ViewModel() {

    @Inject
    lateinit var ratingManager: RatingManager

    private val ratingEvent = MutableLiveData<Float>()
    private val dismissEvent = MutableLiveData<Unit>()
    private var labels: List<String> = emptyList()

    init {
        // Injection runs in the constructor, so ratingManager is set before any other method of
        // the view model can run.
        AppComponent.getInstance().getComponent().inject(this)
    }

    /** The label and picture shown for a number of stars. */
    class RatingConfig(private val label: String?, @DrawableRes private val imageRes: Int) {
        fun label(): String? = label

        fun imageRes(): Int = imageRes
    }

    fun initResources(resources: Resources) {
        labels = listOf(
            R.string.rating_label_1, R.string.rating_label_2, R.string.rating_label_3,
            R.string.rating_label_4, R.string.rating_label_5
        ).map { resources.getString(it) }
    }

    fun getRatingEvent(): LiveData<Float> = ratingEvent

    fun getDismissEvent(): LiveData<Unit> = dismissEvent

    /** Stars picked on the sheet. */
    fun updateRating(rating: Float) {
        // Assigning value rather than calling postValue means updateRating and onClose must be
        // called on the main thread.
        ratingEvent.value = rating
    }

    /** The sheet's close icon. */
    fun onClose() {
        dismissEvent.value = Unit
    }

    /**
     * shouldIgnoreRating and isRatingAccepted agree only up to 5: a rating of 6 is neither ignored
     * nor accepted.
     */
    fun shouldIgnoreRating(rating: Float): Boolean = rating < 1f

    fun isRatingAccepted(rating: Float): Boolean = rating in 1f..5f

    fun getDefaultRating(): Float = 1f

    fun getRatingConfig(rating: Float): RatingConfig? {
        // Truncation picks the slot: 3.7 gives index 2 (the third label and image), 5.9 gives 4,
        // 0.5 gives -1 and 6 gives 5, and both of the last two return null.
        val index = rating.toInt() - 1
        if (index !in RATING_IMAGES.indices) return null
        return RatingConfig(labels.getOrNull(index), RATING_IMAGES[index])
    }

    fun submitFeedback(rating: Float, feedback: String) {
        // The star count is truncated here too, so 4.5 stars is sent as 4.
        ratingManager.postRating(RatingPostReqModel(rating.toInt(), feedback))
    }

    fun onSheetShown() = Analytics2.logEvent("Rating_Sheet_Shown")

    fun onSheetRatingSelected(rating: Float) = Analytics2.logEvent("Rating_Sheet_Selected", rating)

    fun onSheetDismissed(rating: Float) = Analytics2.logEvent("Rating_Sheet_Dismissed", rating)

    fun onExpandedRatingShown(rating: Float) = Analytics2.logEvent("Rating_Expanded_Shown", rating)

    fun onRatingChanged(rating: Float) = Analytics2.logEvent("Rating_Changed", rating)

    fun onDismissClicked(rating: Float) = Analytics2.logEvent("Rating_Dismiss_Clicked", rating)

    /**
     * Only the length of the feedback is logged, never its text.
     */
    fun onSubmitClicked(rating: Float, feedback: String) =
        Analytics2.logEvent("Rating_Submit_Clicked", rating, feedback.length)

    fun onPositiveOptionsShown(rating: Float) = Analytics2.logEvent("Rating_Store_Prompt_Shown", rating)

    fun onThanksShown(rating: Float) = Analytics2.logEvent("Rating_Thanks_Shown", rating)

    fun onRateOnStoreClicked(rating: Float) = Analytics2.logEvent("Rating_Rate_On_Store", rating)

    fun onLaterClicked(rating: Float) = Analytics2.logEvent("Rating_Later", rating)

    fun onNoThanksClicked(rating: Float) = Analytics2.logEvent("Rating_No_Thanks", rating)

    fun onRatingFinished() = Analytics2.logEvent("Rating_Finished")

    private companion object {
        val RATING_IMAGES = intArrayOf(
            R.drawable.ic_rating_1, R.drawable.ic_rating_2, R.drawable.ic_rating_3,
            R.drawable.ic_rating_4, R.drawable.ic_rating_5
        )
    }
}
