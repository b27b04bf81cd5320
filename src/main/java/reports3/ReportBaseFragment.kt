/*
 * Base for report screens: it leaves the search and menu-expand hooks empty and passes every
 * activity result on to each child fragment after the superclass handles it.
 */
package reports3

import android.content.Intent
import androidx.appcompat.widget.SearchView
import com.ixlevio.common.base.BaseScreen

abstract class ReportBaseFragment : BaseScreen() {
    override fun onMenuItemActionExpand() {}

    override fun onMenuItemActionCollapse() {}

    override fun initSearch(searchView: SearchView) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in childFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

}
