/*
 * Shows the passbook for a card whose id comes from the parent fragment's arguments under
 * "card_id", not from this fragment's own. The binding is nullable and cleared in onDestroyView,
 * so no view reference outlives the view. The controller is added as an observer of this
 * fragment's lifecycle, then released and dropped along with the DI component when the view is
 * destroyed.
 */
package card.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import app.binding.CardPassbookBinding
import app.di.component.AppComponent
import com.ixlevio.R
import com.ixlevio.cards.passbook.CardPassbookController
import com.ixlevio.common.base.BaseScreen

class CardPassbookFragment : BaseScreen() {

    private var binding: CardPassbookBinding? = null
    private var controller: CardPassbookController? = null

    companion object CardPassbookFactory {
        fun create(): CardPassbookFragment = CardPassbookFragment()
    }

    /**
     * No analytics screen name is reported for this screen.
     */
    override fun getScreenName(): String? = null

    /**
     * Null after onDestroyView clears the binding.
     */
    override fun getBindingRootView(): View? = binding?.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppComponent.getInstance().getComponent().injectCardPassbookFragment(this)
        setHasOptionsMenu(false)
        binding = CardPassbookBinding.inflate(inflater)
        return setupUI(inflater, container, R.layout.fragment_card_passbook)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the DI component first, then the controller, then nulls both references.
        AppComponent.getInstance().release()
        controller?.release()
        controller = null
        binding = null
    }

    override fun setupController(view: View) {
        // The id is null when there is no parent fragment or the parent has no arguments, and the
        // binding may be null if called outside the view's lifetime.
        val controller = CardPassbookController(binding, parentFragment?.arguments?.getLong("card_id"))
        // The controller then gets this fragment's lifecycle events, which are separate from the
        // view's lifecycle.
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
