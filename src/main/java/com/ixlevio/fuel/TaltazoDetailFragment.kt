/*
 * Shows the taltazo detail screen and delegates its work to two controllers built on the same
 * binding: TaltazoTransactionsController for transactions and TaltazoBlockController for block
 * state. Both are created in onViewCreated and released or stopped in onDestroyView, and the block
 * controller reloads on each onResume. EventBus registration runs from onStart to onStop. While
 * registered, the fragment shows a blocked dialog on CREATE_LIMIT_DIALOG and answers storage
 * permission checks.
 */
package com.ixlevio.fuel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import app.binding.FragmentTaltazoDetailBinding
import app.util.PermissionHelper
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import gartaza.TaltazoBlockedDialog
import gartaza.GartaZaEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaltazoDetailFragment : BaseFragment() {

    private var taltazoPresenter: TaltazoTransactionsController? = null

    private var childController: TaltazoBlockController? = null

    private lateinit var binding: FragmentTaltazoDetailBinding

    override fun setupComponents() {
    }

    override fun getScreenName(): String {
        return "Taltazo Detail"
    }

    override fun setViewId(): Int {
        return R.layout.fragment_taltazo_detail
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTaltazoDetailBinding.inflate(inflater)
        return binding.root
    }

    private fun setupPresenters() {
        val vehicleId = requireArguments().getString("taltazo_id")
        // The transactions controller is built only for a non-null id, but the block controller is
        // always built and started, even with a null id.
        taltazoPresenter = vehicleId?.let { TaltazoTransactionsController(vehicleId, binding) }
        childController = TaltazoBlockController(binding, vehicleId, childFragmentManager).apply {
            start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPresenters()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both controllers are nullable, so teardown is skipped for one that was never created.
        taltazoPresenter?.release()
        childController?.stop()
    }


    override fun onResume() {
        super.onResume()
        // onResume follows onViewCreated, so the block controller exists by this point and
        // refreshes each time the screen returns to the foreground.
        childController?.reload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GartaZaEvent) {
        when (event.message) {
            "CREATE_LIMIT_DIALOG" -> {
                // The dialog is shown through childFragmentManager, so it belongs to this
                // fragment.
                TaltazoBlockedDialog.newInstance().show(childFragmentManager, "taltazo_isBlocked_dailog")
            }
        }
    }

    /** The certificate is fetched once storage may be written; without it the permission is asked for. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaltazoEvent(event: TaltazoManagerNotifier) {
        if (event.message != "check_storage_permission") return
        if (PermissionHelper.hasStoragePermission(requireContext())) {
            // This handler also receives the granted message it posts, but returns early because
            // that message differs from check_storage_permission.
            EventBus.getDefault().post(TaltazoManagerNotifier("external_storage_permission_granted"))
        } else {
            PermissionHelper.requestStoragePermissions(requireActivity(), 1003)
        }
    }

    override fun onStart() {
        super.onStart()
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    companion object {
        /**
         * taltazoId may be null, and a null is stored as is.
         */
        fun newInstance(taltazoId: String?): TaltazoDetailFragment {
            val fragment = TaltazoDetailFragment()
            val args = Bundle()
            // The literal key here must match the one setupPresenters reads.
            args.putString("taltazo_id", taltazoId)
            fragment.arguments = args
            return fragment
        }
    }
}
