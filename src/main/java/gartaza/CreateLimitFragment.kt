/*
 * Validates the entered amount and name, then asks GartaZaApiService to create the limit for the
 * tag id passed in the arguments. The service answers on the EventBus. The fragment therefore
 * registers only while its view exists and reacts only to the reapply success and error messages
 * that the service posts for creation.
 */
package gartaza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.LimitInputBinding
import app.di.component.AppComponent
import app.util.ToastUtils
import com.ixlevio.R
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Form for a new spending limit on a toll tag: an amount and a name, sent as a GartaZaRequest. The
 * answer arrives as a GartaZaEvent; success closes the host screen.
 */
class CreateLimitFragment : Fragment() {

    @Inject lateinit var limitingTaltazoApiService: GartaZaApiService
    private lateinit var binding: LimitInputBinding

    /**
     * Injection runs at construction, so the service is set before any view callback.
     */
    init {
        AppComponent.getInstance().getComponent().inject(this)
    }

    companion object {
        private const val ARG_TALTAZO_ID = "taltazo_id"

        fun newInstance(taltazoId: String?): CreateLimitFragment = CreateLimitFragment().apply {
            arguments = Bundle().apply { putString(ARG_TALTAZO_ID, taltazoId) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.limit_input, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView, so answers are handled only while the
        // view exists.
        EventBus.getDefault().register(this)
        binding.actionButton.setOnClickListener { onApplyClick() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun onApplyClick() {
        // The amount must parse as a whole number above zero after trimming: "500" passes, while
        // "0", "-5", "12.5" and an empty field get an error on the field and no request.
        val amount = binding.firstInput.text?.toString()?.trim()?.toLongOrNull()
        val name = binding.secondInput.text?.toString()?.trim()
        if (amount == null || amount <= 0) {
            binding.firstInput.error = getString(R.string.enter_valid_limit_amount)
            return
        }
        if (name.isNullOrEmpty()) {
            binding.secondInput.error = getString(R.string.enter_limit_name)
            return
        }
        // A missing tag id is sent as an empty string.
        limitingTaltazoApiService.createLimit(arguments?.getString(ARG_TALTAZO_ID) ?: "", GartaZaRequest(amount, name))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: GartaZaEvent) {
        // Other GartaZaEvent messages, such as the deactivate results, fall through untouched.
        when (event.message) {
            GartaZaEvent.REAPPLY_SUCCESS -> {
                ToastUtils.showToast(getString(R.string.limit_created_success))
                activity?.finish()
            }
            GartaZaEvent.REAPPLY_ERROR -> ToastUtils.showToast(event.`object`?.toString())
        }
    }
}
