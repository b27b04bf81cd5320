/*
 * Wraps a screen and an optional id, returning the id and delegating fragment-manager lookup to
 * the screen.
 */
package app.injection

import androidx.fragment.app.FragmentManager
import com.ixlevio.common.base.BaseScreen

class FragmentHolder(private val mBaseFragment: BaseScreen, private val id: Long?) {

    fun getId(): Long? {
        return id
    }

    fun getFragmentManager(): FragmentManager? {
        return mBaseFragment.getFragmentManager()
    }
}
