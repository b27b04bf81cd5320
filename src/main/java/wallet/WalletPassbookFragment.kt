/*
 * Builds the passbook's view binding and picks a lifecycle-bound controller by the wallet type
 * found in the arguments, which only newInstance sets; onCreateView throws without them. Only for
 * the bank wallet is the YesWalletController kept, so the download and email calls of
 * PassbookActionListener can reach its downloadCallback; for any other type those calls do
 * nothing. Between onStart and onStop the fragment listens on the default EventBus for the request
 * to open vehicle selection. A granted storage permission is handed back to the download flow as a
 * PassbookDownloadEvent.
 */
package wallet

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import app.binding.WalletPassbookBinding
import app.navigation.IntentNavigator
import com.ixlevio.R
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.ixlevio.wallet.fragment.WalletPassbookController
import com.ixlevio.wallet.fragment.YesWalletController
import com.ixlevio.wallet.vehicleSelection.model.SelectionModel
import app.util.PermissionHelper
import common.events.MessageEvent
import events.PassbookDownloadEvent
import listeners.PassbookActionListener
import navigation.WalletPassbookNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Passbook of one wallet: type 1 the prepaid wallet, type 2 the bank wallet (filters, statement,
 * load money; opened with a payment result, that result is shown over it).
 */
class WalletPassbookFragment : Fragment(), WalletPassbookNavigator, PassbookActionListener {

    /**
     * Set only in the bank-wallet branch of onCreateView and cleared in onDestroyView, so the
     * calls that go through it do nothing when there is no bank-wallet view.
     */
    private var yesWalletController: YesWalletController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = WalletPassbookBinding.inflate(inflater, container, false)
        val type = requireArguments().getInt(WALLET_TYPE)
        // Only type 2 gets YesWalletController; any other value, type 1 included, falls to
        // WalletPassbookController.
        val controller: LifecycleObserver = if (type == BANK_WALLET) {
            YesWalletController(binding, type, childFragmentManager, this, readPgResponse())
                .also { yesWalletController = it }
        } else {
            WalletPassbookController(binding, type)
        }
        // Observing the view's lifecycle rather than the fragment's ties the controller to this
        // binding, which is rebuilt each time onCreateView runs.
        viewLifecycleOwner.lifecycle.addObserver(controller)
        return binding.root
    }

    /**
     * Android 13 and later take the typed overload; older versions only have the untyped one.
     * Either returns null when newInstance was given no response.
     */
    private fun readPgResponse(): PgCheckStatusResponse? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable(PG_RESPONSE, PgCheckStatusResponse::class.java)
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getParcelable(PG_RESPONSE)
        }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so vehicle-selection requests are handled only
        // while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** The filter's vehicle row: the vehicles are picked on their own screen, which answers the passbook. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Other MessageEvents on the bus reach this subscriber too and are ignored.
        if (event.message != "open_vehicle_selection_activity") return
        // When the event carries no SelectionModel, the screen opens with an empty list and all
        // vehicles selected.
        val selection = event.`object` as? SelectionModel
        IntentNavigator().openVehicleSelection(
            requireActivity(), selection?.selectedVehicleList ?: arrayListOf(), selection?.isAllSelected ?: true,
            getString(R.string.search_vehicle), getString(R.string.select_vehicle), "wallet_passbook"
        )
    }

    /** Storage allowed for the statement's download (the download dialog asked, code 1003): the download goes on. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only request 1003 with every permission granted resumes the download; a denial posts
        // nothing.
        if (requestCode == 1003 && PermissionHelper.allGranted(grantResults)) EventBus.getDefault().post(PassbookDownloadEvent("permission_success_download"))
    }

    override fun onDestroyView() {
        yesWalletController = null
        super.onDestroyView()
    }

    override fun openLoadMoney() {
        activity?.let { IntentNavigator().openLoadMoney(it, BANK_WALLET) }
    }

    override fun requestPassbookReport() {
        // Null before a bank-wallet view exists and after it is destroyed, so the request is
        // dropped.
        yesWalletController?.downloadCallback?.requestPassbookReport()
    }

    override fun sendPassbookEmail(token: String, email: String?) {
        yesWalletController?.downloadCallback?.sendPassbookEmail(token, email)
    }

    companion object {
        private const val WALLET_TYPE = "wallet_type"
        private const val PG_RESPONSE = "pg_response"
        private const val BANK_WALLET = 2

        /**
         * The only place the arguments are filled; a fragment made any other way fails in
         * onCreateView.
         */
        @JvmStatic
        fun newInstance(walletType: Int, response: PgCheckStatusResponse?): WalletPassbookFragment =
            WalletPassbookFragment().apply {
                arguments = Bundle().apply {
                    putInt(WALLET_TYPE, walletType)
                    putParcelable(PG_RESPONSE, response)
                }
            }
    }
}
