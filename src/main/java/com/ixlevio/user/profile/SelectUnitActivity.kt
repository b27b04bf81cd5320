/*
 * Lets the user choose a unit, saves it, and stores the returned value under the "distance_unit"
 * preference. onViewReady observes two view-model streams. buttonEnabled controls the save button,
 * and unitsList fills a single-choice list once its data arrives, with taps going to selectUnit.
 * Tapping save observes saveUnit. When the response reports success, it writes the preference,
 * shows the loader and a toast, calls destroyAllManagers and finishes. Pressing back while the
 * save button is enabled asks for confirmation first; otherwise it leaves at once.
 */
package com.ixlevio.user.profile

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SelectUnitBinding
import dialogs.ConfirmationDialog
import dialogs.DialogCallback
import app.picker.SingleChoiceAdapter
import preferences.PreferenceStore
import network.Resource
import unit.UnitViewModel
import app.ui.colors.hide
import app.ui.colors.setEnabledWithClick
import app.ui.colors.show
import app.ui.colors.toUpperCaseLocale
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.manager.AppInitialiser
import com.ixlevio.user.data.model.UnitChangeResponse
import com.ixlevio.user.data.model.UnitsListModel

class SelectUnitActivity : BaseActivity() {

    private lateinit var binding: SelectUnitBinding
    private val viewModel: UnitViewModel by viewModels()

    private val confirmClickListener = View.OnClickListener { onSaveClick(it) }

    private fun onSaveClick(view: View) {
        saveUnit()
    }

    override fun onViewReady(view: View) {
        observeEnabled()
        observeUnitsList()
    }

    override fun onBackPressed() {
        // The save button's enabled state is the only test for whether leaving needs the dialog.
        if (binding.buttonLayout.singleButton.isEnabled) showBackConfirmDialog() else finish()
    }

    private fun observeEnabled() {
        viewModel.buttonEnabled.observe(this) { applyButtonState(it) }
    }

    private fun applyButtonState(enabled: Boolean) {
        binding.buttonLayout.singleButton.setEnabledWithClick(enabled, confirmClickListener)
    }

    private fun observeUnitsList() {
        viewModel.unitsList.observe(this) { onUnitsLoaded(it) }
    }

    /**
     * A result whose data is null changes nothing, so the loader stays up until data arrives.
     */
    private fun onUnitsLoaded(result: Resource<*>) {
        result.data?.let {
            // Unchecked cast: any data other than UnitsListModel throws ClassCastException here.
            it as UnitsListModel
            binding.llLoader.llLoader.hide()
            viewModel.setUnits(it.data)
            // The adapter gets viewModel.units after setUnits, not the raw response list.
            setupRecyclerView(viewModel.units)
        }
    }

    private fun setupRecyclerView(units: List<String>) = with(binding.recyclerView) {
        layoutManager = LinearLayoutManager(this@SelectUnitActivity)
        adapter = SingleChoiceAdapter(
            units,
            viewModel.selectedUnit,
            { viewModel.selectUnit(it) }
        )
    }

    private fun showBackConfirmDialog() {
        val title = getString(R.string.units_alert_back)
        val confirmText = getString(R.string.yes_text)
        val cancelText = getString(R.string.cancel_text).toUpperCaseLocale()
        ConfirmationDialog(
            this,
            "",
            title,
            confirmText,
            cancelText,
            object : DialogCallback {
                override fun onConfirm() {
                    finish()
                }

                override fun onCancel() {
                }
            })
    }

    private fun saveUnit() {
        viewModel.saveUnit().observe(this) { onUnitChanged(it) }
    }

    private fun onUnitChanged(resource: Resource<*>) {
        (resource.data as UnitChangeResponse?)?.let {
            if (it.success == true) {
                // The stored unit is the one in the server response, not the local selection.
                PreferenceStore.get()["distance_unit"] = it.data
                binding.llLoader.llLoader.show()
                ToastUtils.showToast(getString(R.string.unit_changed))
                // Runs after the preference write, and then the activity finishes.
                AppInitialiser.getInstance().destroyAllManagers()
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectUnitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onViewReady(binding.root)
        setupToolbar(getString(R.string.units), true)
    }
}
