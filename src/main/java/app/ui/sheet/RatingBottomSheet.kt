/*
 * Non-cancelable bottom sheet for rating the app. It forwards close-button taps and rating changes
 * to an AppRatingViewModel shared with the host activity.
 */
package app.ui.sheet

import android.os.Bundle
import android.view.View
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import rating.AppRatingViewModel

class RatingBottomSheet : BottomSheetFragment() {

    override fun getLayoutResId() = R.layout.layout_rate_sheet

    // shared viewModel between activity and fragment
    private var viewModel: AppRatingViewModel? = null
    /**
     * Using the activity as owner returns the activity's instance; without an activity viewModel
     * stays null and the listeners do nothing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let { activity ->
            viewModel = ViewModelProvider(
                activity,
                ViewModelProvider.AndroidViewModelFactory.getInstance(LocoApplication.getInstance())
            ).get(AppRatingViewModel::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setSheetCancelable(false)

        view.findViewById<AppCompatImageView>(R.id.iv_close)
            .setOnClickListener {
                viewModel?.onClose()
            }

        // fromUser is ignored, so programmatic rating changes are forwarded too.
        view.findViewById<RatingBar>(R.id.ratingBar)
            .setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
                viewModel?.updateRating(rating)
            }
    }
}
