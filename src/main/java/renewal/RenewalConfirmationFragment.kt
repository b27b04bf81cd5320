/*
 * Final step of the renewal flow: it retitles the parent as request sent, shows any error message
 * the parent holds, and for a RENEW_SINGLE renewal may offer, with yes and no buttons, to raise a
 * request for counted vehicles. All state is read from and written to the parent through
 * RenewalInterface. The parent's loading state is set on entry and cleared only when that offer is
 * shown.
 */
package renewal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.colors.hide
import app.ui.colors.show
import com.ixlevio.R
import interfaces.RenewalInterface
import banner.BannerTextFormatter

class RenewalConfirmationFragment : Fragment() {

    private val parentInterface by lazy {
        parentFragment as RenewalInterface
    }

    companion object {
        fun create(): RenewalConfirmationFragment = RenewalConfirmationFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_renewal_confirmation, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loading stays on unless showRaiseRequestDetails finds vehicles to offer.
        parentInterface.setLoadingState(true)
        parentInterface.setTitle(getString(R.string.renewal_request_sent))
        showError()
        if (parentInterface.getRenewalType().equals("RENEW_SINGLE")) {
            showRaiseRequestDetails()

        }
    }

    private fun showError() {
        // A null message leaves tv_error as the layout defines it; only a blank one hides it.
        parentInterface.getErrorMessage()?.let {
            if (it.isNotBlank()) {
                requireView().findViewById<View>(R.id.tv_error).show()
                requireView().findViewById<TextView>(R.id.tv_error).text = it
            } else {
                requireView().findViewById<View>(R.id.tv_error).hide()
            }
        }
    }

    private fun showRaiseRequestDetails() {
        parentInterface.getVehicleCounts()?.let {
            // Either count above zero shows the offer, for example (0, 3) or (2, 0); (0, 0) hides
            // tv_details and keeps loading on. A null pair changes nothing.
            if (it.first > 0 || it.second > 0) {
                parentInterface.setLoadingState(false)
                parentInterface.setNegativeButtonText(getString(R.string.no_text))
                parentInterface.setPositiveButtonText(getString(R.string.yes_raise_request))
                requireView().findViewById<TextView>(R.id.tv_details).text =
                    getString(R.string.raise_a_request, BannerTextFormatter.formatVehicleCounts(it.first, it.second, resources))
                requireView().findViewById<View>(R.id.tv_details).show()
            } else {
                requireView().findViewById<View>(R.id.tv_details).hide()
                parentInterface.setLoadingState(true)
            }
        }
    }
}
