/*
 * Lets the user pick one timezone from a list passed in the launching intent, and saves it after a
 * confirmation dialog. onCreate inflates the binding and calls onViewReady. That reads the list,
 * hides the loader, observes the view model's timezoneChanged flag to enable the confirm button,
 * and builds a single-choice list whose taps go to viewModel.setTimezone. Confirming in the dialog
 * observes fetchSuccessMessage. A non-null value stores the selected timezone in preferences and
 * closes the screen, while null hides the loader and shows an error toast.
 */
package com.ixlevio.user.profile

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SelectTimezoneBinding
import dialogs.ConfirmationDialog
import dialogs.DialogCallback
import app.picker.SingleChoiceAdapter
import preferences.PreferenceStore
import app.timezone.TimezoneViewModel
import app.ui.colors.hide
import app.ui.colors.show
import app.ui.colors.setEnabledWithClick
import app.ui.colors.toUpperCaseLocale
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity

class SelectTimezoneActivity : BaseActivity() {

    private lateinit var binding: SelectTimezoneBinding
    /**
     * Filled from the intent in onViewReady, which must run before setupRecyclerView reads it.
     */
    private lateinit var timezoneList: ArrayList<String>

    private val viewModel: TimezoneViewModel by viewModels()

    companion object {
        // Intent extra key for the timezone names; a caller that omits it makes onViewReady throw.
        const val TIMEZONE_LIST = "TIMEZONE_LIST"
    }

    private val confirmClickListener = View.OnClickListener { onConfirmClick(it) }

    private fun onConfirmClick(view: View) {
        showConfirmDialog()
    }

    private fun observeEnabled() {
        viewModel.timezoneChanged.observe(this) { applyButtonState(it) }
    }

    /**
     * A disabled button stays visible at half opacity and takes no taps until timezoneChanged
     * emits true.
     */
    private fun applyButtonState(enabled: Boolean) {
        binding.buttonLayout.confirmButton.setEnabledWithClick(enabled, confirmClickListener)
    }

    private fun setupRecyclerView() = with(binding.recyclerView) {
        layoutManager = LinearLayoutManager(this@SelectTimezoneActivity)
        adapter = SingleChoiceAdapter(
            timezoneList,
            viewModel.getUserTimezone(),
            { viewModel.setTimezone(it) }
        )
    }

    private fun showConfirmDialog() {
        val title = getString(R.string.alert_change_timezone)
        val message = getString(R.string.alert_change_timezone_message)
        val confirmText = getString(R.string.confirm)
        val cancelText = getString(R.string.cancel_text).toUpperCaseLocale()
        ConfirmationDialog(
            this, title, message,
            confirmText, cancelText,
            object : DialogCallback {
                override fun onConfirm() {
                    binding.llLoader.llLoader.show()
                    // Shows the loader before observing, so the user sees progress until the
                    // result arrives.
                    viewModel.fetchSuccessMessage()?.observe(
                        this@SelectTimezoneActivity
                    ) {
                        if (it != null) {
                            // The saved value comes from viewModel.selectedTimezone, not from the
                            // emitted message.
                            PreferenceStore.get().set("USER_TIMEZONE", viewModel.selectedTimezone)
                            ToastUtils.showToast(getString(R.string.timezone_changed_success))
                            finish()
                        } else {
                            binding.llLoader.llLoader.hide()
                            ToastUtils.showToast(getString(R.string.something_went_wrong))
                        }
                    }
                }

                override fun onCancel() {
                }
            })
    }

    override fun onViewReady(view: View) {
        // getStringArrayListExtra returns null when the extra is absent, and the screen then fails
        // at once.
        timezoneList =
            intent.getStringArrayListExtra(TIMEZONE_LIST) ?: throw RuntimeException("Timezones can't be empty")
        binding.llLoader.llLoader.hide()
        observeEnabled()
        setupRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectTimezoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs after setContentView so that binding is initialised before onViewReady touches its
        // views.
        onViewReady(binding.root)
        setupToolbar(getString(R.string.select_timezones), true)
    }
}
