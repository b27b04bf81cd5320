/*
 * Runs an in-app rating flow. A bottom sheet asks for a rating, then the screen shows an expanded
 * rating card with a feedback box, and then either store options or a thanks view.
 * AppRatingViewModel holds the rules, such as which ratings are ignored or accepted and the label
 * and image for each rating, and it gets a callback at each step. The activity only swaps layouts
 * inside binding.frame. Sheet ratings and sheet dismissal come in through the view model's
 * LiveData events, which onCreate observes. The current value is kept in rating and passed to each
 * callback.
 */
package com.ixlevio.common.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding.RatingActivityBinding
import app.binding.RatingExpandedBinding
import app.binding.RatingPositiveBinding
import app.binding.RatingThanksBinding
import app.ui.colors.hide
import app.ui.colors.show
import app.ui.sheet.RatingBottomSheet
import app.util.DeviceInfo
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import network.NetworkUtils
import rating.AppRatingViewModel

class AppRatingActivity : BaseActivity() {

    /**
     * Latest star value; it stays 0 until the sheet reports one, and every view-model callback
     * reads it.
     */
    private var rating = 0f
    private var ratingSheet: RatingBottomSheet? = null
    private val sheetTag = "RATE_SHEET"

    lateinit var binding: RatingActivityBinding
    lateinit var layoutRatingExpandedBinding: RatingExpandedBinding


    private var viewModel: AppRatingViewModel? = null


    override fun onViewReady(view: View) {

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // Passing 0, 0 removes the exit animation, so the screen closes at once.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RatingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(
            this, ViewModelProvider
                .AndroidViewModelFactory
                .getInstance(application)
        ).get(AppRatingViewModel::class.java)
        viewModel?.initResources(resources)
        // The frame stays hidden while only the sheet is on screen; showExpandedRating shows it
        // again.
        hide(binding.frame)
        showRatingSheet()
        viewModel?.onSheetShown()
        observeSheetDismiss()
        observeRating()
    }

    private fun finishRating() {
        viewModel?.onRatingFinished()
        // finish only schedules closing, so the view-model calls placed after finishRating in the
        // click handlers still run.
        onBackPressed()
    }


    private fun dismissSheet() {
        ratingSheet?.dismiss()
    }

    private fun showPositiveOptions() {
        val rateOnStore = RatingPositiveBinding.inflate(
            layoutInflater,
            binding.frame,
            true
        )

        // Rate-on-store skips finishRating: it records the click, opens the store listing and
        // closes the screen.
        rateOnStore.rateOnStore.setOnClickListener {
            viewModel?.onRateOnStoreClicked(rating)
            DeviceInfo.openAppInStore(this)
            onBackPressed()
        }

        rateOnStore.later.setOnClickListener {
            finishRating()
            viewModel?.onLaterClicked(rating)
        }

        rateOnStore.noThanks.setOnClickListener {
            finishRating()
            viewModel?.onNoThanksClicked(rating)
        }
    }

    private fun refreshRatingView() {
        // Clearing first leaves only one of the expanded, positive or thanks layouts in the frame.
        binding.frame.removeAllViews()
        // Only an exact 5 gets the store options; 4.5 or any lower rating goes to the thanks view.
        if (rating == 5f) {
            showPositiveOptions()
            viewModel?.onPositiveOptionsShown(rating)
        } else {
            showFeedbackForm()
            viewModel?.onThanksShown(rating)
        }
    }

    private fun showExpandedRating() {
        show(binding.frame)
        binding.frame.removeAllViews()
        // With attachToRoot set to true, the inflated layout is added to the frame directly.
        layoutRatingExpandedBinding = RatingExpandedBinding.inflate(
            layoutInflater,
            binding.frame,
            true
        )

        updateExpandedView()
        bindExpandedListeners()
    }

    private fun showFeedbackForm() {
        val thanksBinding = RatingThanksBinding
            .inflate(
                layoutInflater,
                binding.frame,
                true
            )

        thanksBinding.closeIcon.setOnClickListener {
            finishRating()
        }
    }

    private fun initExpandedRatingOnChange(ratingValue: Float) {
        // Ignored values stop here and leave the sheet open; any other value is stored and closes
        // the sheet, even when it is not accepted.
        if (viewModel?.shouldIgnoreRating(ratingValue) == true) return
        rating = ratingValue
        dismissSheet()
        if (viewModel?.isRatingAccepted(ratingValue) == true) {
            showExpandedRating()
            viewModel?.onExpandedRatingShown(rating)
            viewModel?.onSheetRatingSelected(rating)
        }
    }

    private fun bindExpandedListeners() {
        layoutRatingExpandedBinding.ratingBar.setOnRatingBarChangeListener { _, ratingValue, _ ->
            if (viewModel?.shouldIgnoreRating(ratingValue) == true) {
                // An ignored value snaps the bar back to the view model's default rating, or to 1
                // when there is no view model.
                layoutRatingExpandedBinding.ratingBar.rating = viewModel?.getDefaultRating() ?: 1f
                return@setOnRatingBarChangeListener
            }
            rating = ratingValue
            if (viewModel?.isRatingAccepted(ratingValue) == true) {
                updateExpandedView()
                viewModel?.onRatingChanged(rating)
            }

        }

        layoutRatingExpandedBinding.dismissButton.setOnClickListener {
            finishRating()
            viewModel?.onDismissClicked(rating)
        }

        layoutRatingExpandedBinding.submitButton.setOnClickListener {
            val feedback = layoutRatingExpandedBinding.feedbackInput.text.toString()
            // Feedback is sent and the view moves on only while online; offline, the user stays on
            // the form and sees a toast, and onSubmitClicked is reported in both cases.
            if (NetworkUtils.isConnected()) {
                viewModel?.submitFeedback(rating, feedback)
                refreshRatingView()
            } else {
                ToastUtils.showToastRes(R.string.no_internet)
            }
            viewModel?.onSubmitClicked(rating, feedback)
        }
    }

    private fun updateExpandedView() {
        val config = viewModel?.getRatingConfig(rating)
        layoutRatingExpandedBinding.ratingBar.rating = rating
        layoutRatingExpandedBinding.ratingLabel.text = config?.label()
        // Without a config the label is null, and resource 0 leaves the image empty.
        layoutRatingExpandedBinding.ratingImage.setImageResource(config?.imageRes() ?: 0)
    }

    private fun showRatingSheet() {
        ratingSheet = RatingBottomSheet()
        // The sheet object is created before this check, so dismissSheet still works when showing
        // is skipped.
        if (isFinishing) return
        ratingSheet?.show(supportFragmentManager, sheetTag)
    }

    fun observeRating() {
        viewModel?.getRatingEvent()?.observe(this, Observer { initExpandedRatingOnChange(it) })
    }

    fun observeSheetDismiss() {
        // Dismissing the sheet ends the whole flow and closes the activity.
        viewModel?.getDismissEvent()?.observe(this, Observer {
            dismissSheet()
            finishRating()
            viewModel?.onSheetDismissed(rating)
        })
    }
}
