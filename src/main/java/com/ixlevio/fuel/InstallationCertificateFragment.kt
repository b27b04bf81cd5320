/*
 * Collects a name, address, vehicle make and chassis number for an installation certificate,
 * prefilled from a FastCertficateUserDetails argument, and runs a two-step request: generate, then
 * download. submitCertificate validates the fields and calls getTaltazoCertiGenerate. Results
 * return as TaltazoManagerNotifier events: a generate success starts getTaltazoCertiDownload, and
 * a download success finishes the hosting activity. isRequestPending stops repeat submissions
 * until the generate step succeeds or fails. The fragment stays registered on EventBus from
 * onStart until onDestroyView.
 */
package com.ixlevio.fuel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.Analytics2
import app.di.component.AppComponent
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.taltazo.TaltazoHttpApiService
import com.ixlevio.taltazo.model.FastCertficateUserDetails
import com.ixlevio.taltazo.model.TaltazoGenerateCerti
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import app.binding.FragmentInstallationCertificateBinding
import app.ui.colors.hide
import app.ui.colors.show
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.PasswordValidator
import app.util.ToastUtils

class InstallationCertificateFragment : BaseFragment() {

    override fun getScreenName(): String? {
        return null
    }

    override fun setViewId(): Int {
        return R.layout.fragment_installation_certificate
    }

    override fun setupComponents() {
        AppComponent.getInstance().getComponent().inject(this)
    }

    @Inject
    lateinit var taltazoHttpApiService: TaltazoHttpApiService

    /**
     * Read from arguments in onViewCreated and used by both the generate request and the download
     * request.
     */
    private var taltazoId: String? = null

    lateinit var binding: FragmentInstallationCertificateBinding

    /**
     * Set to true only after a generate request is sent, and cleared by either generate result.
     * While it is true, submit clicks do nothing, not even the analytics log.
     */
    private var isRequestPending = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentInstallationCertificateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts until onDestroyView, so onStart can run again while the fragment is
        // still registered. The check avoids EventBus throwing on a second register.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val fastCertficateUserDetails =
            arguments?.getParcelable<FastCertficateUserDetails>(ARG_FT_CERTI_USER_DETAILS)
        taltazoId = arguments?.getString("taltazo_id")
        // Missing details pass null to setText, which leaves the field empty for the user to fill.
        binding.nameInput.setText(fastCertficateUserDetails?.name)
        binding.addressInput.setText(fastCertficateUserDetails?.address)
        binding.vehicleMakeInput.setText(fastCertficateUserDetails?.vehicleMake)
        binding.chassisInput.setText(fastCertficateUserDetails?.chassisNumber)

        binding.submitButton.setOnClickListener {
            submitCertificate()
        }
        // Injection runs at the end of onViewCreated, before any submit click can read
        // taltazoHttpApiService.
        setupComponents()
    }

    private fun submitCertificate() {
        if (!isRequestPending) {
            // Logged before validation, so a click that then fails a field check is still counted.
            Analytics2.logEvent("Get_taltazo_certificate_generate")
            val name = binding.nameInput.text.toString()
            val address = binding.addressInput.text.toString()
            val vehicleMake = binding.vehicleMakeInput.text.toString()
            val chassis = binding.chassisInput.text.toString()
            // The checks run in order and stop at the first failure, so only one toast is shown.
            // Blank means empty or whitespace only.
            if (name.isBlank()) {
                ToastUtils.showToast((R.string.username_cannot_be_empty))
                return
            }

            if (address.isBlank()) {
                ToastUtils.showToast((R.string.address_cannot_be_empty))
                return
            }

            if (vehicleMake.isBlank()) {
                ToastUtils.showToast((R.string.vehicle_make_cannot_be_empty))
                return
            }

            if (chassis.isBlank()) {
                ToastUtils.showToast((R.string.chassis_cannot_be_empty))
                return
            }

            // This check runs only on a non-blank chassis. For example, a chassis of three spaces
            // fails the blank check first, so the alphanumeric toast never appears.
            if (!PasswordValidator.isAlphanumeric(chassis)) {
                ToastUtils.showToast((R.string.chassis_should_alphanumeric))
                return
            }

            // With a null or empty taltazo id the form still validates, but no request is sent and
            // the flag stays false.
            if (!taltazoId.isNullOrEmpty()) {
                taltazoHttpApiService.getTaltazoCertiGenerate(
                    taltazoId.toString(), TaltazoGenerateCerti(
                        name, address, vehicleMake, chassis
                    )
                )
                // The progress bar is shown only once a request has actually gone out, matching
                // the flag.
                binding.progressBar.show()
                isRequestPending = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetCertificateResponse(event: TaltazoManagerNotifier) {
        when (event.message) {
            "TALTAZO_CERTI_DOWNLOAD_SUCCESS" -> {
                // A download success ends the whole activity, not just this fragment.
                activity?.finish()
            }
            "TALTAZO_CERTI_GENERATE_FAILURE" -> {
                // The failure toast shows the event's payload as text, and clearing the flag lets
                // the user submit again.
                ToastUtils.showToast(event.`object`.toString())
                isRequestPending = false
                binding.progressBar.hide()
            }
            "TALTAZO_CERTI_GENERATE_SUCCESS" -> {
                // The download request is issued only when a taltazo id is present. The flag and
                // progress bar reset either way.
                if (!taltazoId.isNullOrEmpty()) {
                    taltazoHttpApiService.getTaltazoCertiDownload(
                        taltazoId!!
                    )
                }
                isRequestPending = false
                binding.progressBar.hide()
            }
        }
    }


    companion object {

        /**
         * This equals "taltazo_id", the literal read in onViewCreated, so both must change
         * together.
         */
        private const val CERTI_TALTAZO_ID = "taltazo_id"
        /**
         * This is the key for the parcelable details read in onViewCreated.
         */
        private const val ARG_FT_CERTI_USER_DETAILS = "TALTAZO_USER_DETAILS"

        /**
         * The only inputs are the prefill details and the taltazo id, both passed as arguments.
         */
        fun newInstance(
            fastCertficateUserDetails: FastCertficateUserDetails,
            taltazoId: String
        ): InstallationCertificateFragment {
            val fragment = InstallationCertificateFragment()
            val args =
                Bundle()
            args.putString(CERTI_TALTAZO_ID, taltazoId)
            args.putParcelable(
                ARG_FT_CERTI_USER_DETAILS, fastCertficateUserDetails
            )

            fragment.arguments = args
            return fragment
        }
    }
}
