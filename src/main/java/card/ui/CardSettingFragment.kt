/*
 * Shows settings for a card whose id is read from the parent fragment's arguments under "card_id".
 * A CardSettingController gets the binding, that id and the child fragment manager, and it
 * observes this fragment's lifecycle. Unlike the passbook screen, onDestroyView here only destroys
 * the controller and clears the references; it does not release AppComponent.
 */
package card.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import app.binding.CardSettingBinding
import app.di.component.AppComponent
import com.ixlevio.R
import com.ixlevio.cards.controller.CardSettingController
import com.ixlevio.common.base.BaseScreen

class CardSettingFragment : BaseScreen() {

    private var binding: CardSettingBinding? = null
    private var controller: CardSettingController? = null

    companion object CardSettingFactory {
        fun create(): CardSettingFragment = CardSettingFragment()
    }

    /**
     * No analytics screen name is reported for this screen.
     */
    override fun getScreenName(): String? = null

    /**
     * Null once onDestroyView has cleared the binding.
     */
    override fun getBindingRootView(): View? = binding?.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppComponent.getInstance().getComponent().injectCardSettingFragment(this)
        binding = CardSettingBinding.inflate(inflater)
        setHasOptionsMenu(false)
        return setupUI(inflater, container, R.layout.fragment_card_setting)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroys the controller before dropping the references, so it can still use the binding
        // while it cleans up.
        controller?.destroy()
        controller = null
        binding = null
    }

    override fun setupController(view: View) {
        // The id is null without a parent fragment or parent arguments, and the child fragment
        // manager lets the controller show nested fragments.
        val controller = CardSettingController(binding, parentFragment?.arguments?.getLong("card_id"), childFragmentManager)
        // Registers on the fragment's lifecycle, not the view's.
        lifecycle.addObserver(controller)
        this.controller = controller
    }

    override fun initSearch(searchView: SearchView) {
        // Do Nothing
    }

    override fun onMenuItemActionCollapse() {
        // Do Nothing
    }

    override fun onMenuItemActionExpand() {
        // Do Nothing
    }
}
