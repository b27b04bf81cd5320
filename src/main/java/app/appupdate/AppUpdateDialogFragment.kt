package app.appupdate

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import app.binding.AppUpdateBinding
import app.dialog.BaseDialogFragment
import preferences.PreferenceStore
import app.ui.colors.hide
import app.util.DeviceInfo
import app.util.ThemeColors
import org.greenrobot.eventbus.EventBus

/**
 * Asks the user to update the app. In forced mode it cannot be dismissed and offers no "later"
 * option.
 */
class AppUpdateDialogFragment : BaseDialogFragment() {

    private var binding: AppUpdateBinding? = null
    private var isForceUpdate = false
    private var nextVersion = 0

    private fun initViews() {
        if (isForceUpdate) {
            binding?.laterButton?.hide()
            isCancelable = false
        }
    }

    private fun setupListeners() {
        binding?.updateButton?.setOnClickListener { onUpdateClick(it) }
        binding?.laterButton?.setOnClickListener { onLaterClick(it) }
    }

    private fun onUpdateClick(view: View) {
        DeviceInfo.openAppStore(requireActivity())
    }

    private fun onLaterClick(view: View) {
        setResultAndDismiss(false)
        // Stores the offered version under "later" so the same version can be recognised as
        // postponed.
        PreferenceStore.getInstance().putInt("later", nextVersion)
        EventBus.getDefault().post(UpdateLaterEvent("UPDATE_LATER"))
    }

    override fun getScreenName(): String {
        return "App update Dialog"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = AppUpdateBinding.inflate(layoutInflater)
        val brandColor = ThemeColors.getBrandColor()
        binding?.laterButton?.setTextColor(brandColor)
        binding?.updateButton?.setTextColor(brandColor)
        setupListeners()
        // The dialog is always non-cancelable. Only the later button closes a non-forced update.
        isCancelable = false
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding?.root?.let { dialog.setContentView(it) }
        // The arguments are read after the listeners are attached. This is fine because the flags
        // are only used when a click happens.
        isForceUpdate = requireArguments().getBoolean(AppUpdateHelper.FORCE_UPDATE_KEY)
        nextVersion = requireArguments().getInt(AppUpdateHelper.NEXT_VERSION_KEY)
        initViews()
        return dialog
    }

    companion object {
        fun newInstance(isForce: Boolean, nextVersion: Int): AppUpdateDialogFragment {
            val fragment = AppUpdateDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean(AppUpdateHelper.FORCE_UPDATE_KEY, isForce)
            bundle.putInt(AppUpdateHelper.NEXT_VERSION_KEY, nextVersion)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The binding is released with the view so the fragment does not keep stale views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
