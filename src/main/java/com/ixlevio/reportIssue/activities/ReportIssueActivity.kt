package com.ixlevio.reportIssue.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.IssueTracker
import app.binding.AbstractReportIssueBinding
import com.ixlevio.R
import com.ixlevio.common.base.MediaPickerBaseActivity
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.reportIssue.viewmodels.ReportIssueActivityViewModel
import app.coordinate.CoordinateCloseListener
import dialogs.ConfirmationDialog
import dialogs.DialogCallback
import vehicle.factory.VehicleViewModelFactory
import app.navigation.IntentNavigator
import app.reportdialog.IssueReportedDialog
import analytics.Analytics
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import app.ui.colors.hide
import app.ui.colors.show

class ReportIssueActivity : MediaPickerBaseActivity(), CoordinateCloseListener {

    private val viewModel by viewModels<ReportIssueActivityViewModel> {
        // Without a "vehicle_id" extra, 0 is passed to the factory.
        VehicleViewModelFactory(intent.getLongExtra("vehicle_id", 0))
    }

    lateinit var binding: AbstractReportIssueBinding
    private var startTime: Long = 0L

    private var phoneNumberController: PhoneNumberController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_report_issue)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        val toolbarTitle = getString(R.string.report_an_issue)
        setupToolbar(toolbarTitle, true)

        phoneNumberController =
            PhoneNumberController(
                supportFragmentManager,
                viewModel.phoneNo,
                null,
                R.string.enter_phone_number,
                binding.clPhoneNo.root
            )

        // Registering the controller lets it follow this activity's lifecycle. The non-null
        // assertion holds because it was assigned just above.
        lifecycle.addObserver(
            phoneNumberController!!
        )

        // The phone field starts read-only and the form starts covered by viewInactive. The edit
        // button and formActiveListenerLiveData lift them.
        binding.clPhoneNo.etPhoneNo.isEnabled = false
        binding.viewInactive.show()
        setupSubmitClick()
        setupEditPhoneClick()
        setupViewExistingClick()
        setupRecyclerView()
        observeFormActive()
        observeLoader()
        observeIssueReported()
        observeSelectIssueList()
    }

    override fun onViewReady(view: View) {
    }

    override fun onStart() {
        super.onStart()
        // Start of the visible period. trackReportIssueScreen reports the time since then; for
        // example, 10000 to 14500 ms gives 4500.
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        trackReportIssueScreen()
    }

    override fun onCloseRequested() {
        finish()
    }

    private fun setupRecyclerView() {
        binding.rvIssues.layoutManager = LinearLayoutManager(this)
        binding.rvIssues.adapter = viewModel.issueListAdapter
    }

    private fun observeFormActive() {
        viewModel.formActiveListenerLiveData.observe(this, Observer {
            if (it == true) binding.viewInactive.hide()
            else binding.viewInactive.show()
        })
    }

    private fun observeIssueReported(){
        viewModel.issueReportedSuccessLiveData.observe(this, Observer {
            IssueReportedDialog().show(supportFragmentManager,"")
        })
    }

    private fun observeLoader(){
        viewModel.showLoaderLiveData.observe(this,{
            if(it){
                binding.layoutViewLoader.root.show()
            }else{
                binding.layoutViewLoader.root.hide()
            }
        })
    }
    private fun setupEditPhoneClick() {
        binding.btnEditPhone.setOnClickListener {
            binding.clPhoneNo.etPhoneNo.isEnabled = true
            binding.clPhoneNo.etPhoneNo.requestFocus()
            // Moves the cursor past the last character so editing continues at the end of the
            // number.
            binding.clPhoneNo.etPhoneNo.setSelection(binding.clPhoneNo.etPhoneNo.length())
        }
    }

    private fun setupViewExistingClick() {
        binding.btnViewExisting.setOnClickListener {
            IssueTracker.trackIssueReport(AnalyticsKeys.existingIssuesClick())
            IntentNavigator().openExistingIssues(this,
                viewModel.vehicleId)
        }
    }

    private fun setupSubmitClick() {
        binding.btnSubmit.setOnClickListener {
            // A null result or a false first flag leaves the click without effect. Only a valid
            // number opens the terms dialog.
            val phoneNumberMap = phoneNumberController?.validateNumber(true)?: return@setOnClickListener
            if(phoneNumberMap.first){
                showTermsDialog()
            }else{
                return@setOnClickListener
            }
        }
    }

    private fun showTermsDialog() {
        ConfirmationDialog(
            this,
            getString(R.string.terms_of_service),
            getString(R.string.please_read_properly),
            getString(R.string.open),
            getString(R.string.submit_anyway),
            object : DialogCallback {
                override fun onSubmitClick() {
                    submitIssue()
                }

                // Opening the terms does not hold back the submission; the issue is sent right
                // after.
                override fun onOpenClick() {
                    IntentNavigator.openTermsOfService(this@ReportIssueActivity)
                    submitIssue()
                }
            })
    }

    private fun submitIssue() {
        // Checked again because both dialog buttons land here. The second value supplies
        // country_code, and the third is passed on as given.
        val phoneNumberMap = phoneNumberController?.validateNumber(true)?: return
        if(phoneNumberMap.first){
            val fileSelectorFragment = findFileSelector(getString(R.string.report_issue_frag_tag))
            // Without the file selector fragment, attachments are null and are passed on as is.
            val attachments = fileSelectorFragment?.getAttachments()
            val countryCode = phoneNumberMap.second?.country_code
            // Every submit adds a new observer tied to this activity, and each response goes to
            // the view model.
            viewModel.onClickSubmitIssue(countryCode,phoneNumberMap.third,attachments).observe(this, Observer {
                viewModel.onReceiveSubmitIssueResponse(it)
            })
        }else{
            return
        }
    }

    private fun observeSelectIssueList() {
        viewModel.fetchSelectIssueList()?.observe(this, Observer {
            viewModel.setSelectIssueList(it)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_info_tnc, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_info -> {
                IntentNavigator.openTermsOfService(this)
            }
        }
        // Every item is reported as handled, whether or not it matched action_info.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun trackReportIssueScreen() {
        Analytics.trackScreen(
            AnalyticsKeys.KEY_REPORT_ISSUE_SCREEN,
            ScreenTracker.screenClass(),
            AnalyticsParams().putLong(
                AnalyticsKeys.KEY_DURATION,
                (System.currentTimeMillis() - startTime)
            ).putString(
                AnalyticsKeys.KEY_VEHICLE_NAME, viewModel.vehicleName
            )
        )
        ScreenTracker.setScreenName("Report_An_Issue")
    }

}
