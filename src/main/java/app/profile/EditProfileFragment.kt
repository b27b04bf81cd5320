/*
 * Loads the user profile into editable fields and saves changes through UserRepository, then
 * learns the outcome from a UserUpdateEvent on the event bus. The profile observed in
 * onViewCreated is kept in user. A save sends a copy of it with the trimmed name and alert e-mail,
 * so every other field keeps its loaded value. The save button stays disabled while a save is
 * pending and is enabled again only on failure. Success pops this fragment off the back stack.
 */
package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.EditProfileBinding
import app.di.component.AppComponent
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import app.util.ToastUtils
import com.ixlevio.R
import com.ixlevio.user.data.model.UserDataResponse
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import user.UserRepository
import user.UserUpdateEvent

/**
 * Edits the signed-in user's name and alert e-mail (opened by the profile's edit menu); saving
 * sends the account with the new values (PUT v2/user/update) and returns to the profile.
 */
class EditProfileFragment : Fragment() {

    companion object {
        fun newInstance(): EditProfileFragment = EditProfileFragment()
    }

    @Inject
    lateinit var userRepository: UserRepository

    private lateinit var binding: EditProfileBinding
    private var user: UserDataResponse? = null

    init {
        // Injected when the fragment is constructed, so userRepository is ready before any view is
        // created.
        AppComponent.getInstance().getComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EditProfileBinding.inflateWithParent(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonLayout.button.setText(R.string.save_caps)
        binding.buttonLayout.button.setOnClickListener { onSaveClick() }
        userRepository.getUserProfile().observe(viewLifecycleOwner) { resource ->
            resource.data?.let { bindUser(it) }
        }
    }

    private fun bindUser(user: UserDataResponse) {
        this.user = user
        binding.companyName.text = user.name
        binding.loginId.text = user.loginId
        binding.inputName.setText(user.name)
        // The inputUsername field holds the alert e-mail, while the login id is shown read-only
        // above it.
        binding.inputUsername.setText(user.alertEmail)
    }

    private fun onSaveClick() {
        // A tap before the profile has loaded does nothing and leaves the button enabled.
        val current = user ?: return
        binding.buttonLayout.button.isEnabled = false
        // The name and e-mail are trimmed, so input of only spaces is saved as an empty string.
        userRepository.updateUser2(current.copy(name = binding.inputName.text?.toString()?.trim(),
            alertEmail = binding.inputUsername.text?.toString()?.trim()))
    }

    override fun onStart() {
        super.onStart()
        registerEventBus(this)
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserUpdated(event: UserUpdateEvent) {
        // Messages other than the two below are ignored; on success the button stays disabled
        // because the fragment is being popped.
        when (event.message) {
            "on_update_success" -> parentFragmentManager.popBackStack()
            "on_update_failure" -> {
                binding.buttonLayout.button.isEnabled = true
                // A payload that is not a String falls back to the generic error text.
                ToastUtils.showToast(event.`object` as? String ?: getString(R.string.some_err_occ))
            }
        }
    }
}
