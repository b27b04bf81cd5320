package reports

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.ui.colors.getStringResource
import com.ixlevio.R
import app.vehicle.maintenance.InputReportPagerFragment
import movementreport.MovementReportFragment
import app.di.component.AppComponent

class ReportTabsAdapter : FragmentStatePagerAdapter {

    private var vehicleId: Long = 0

    // behavior 1: only the current fragment is resumed
    constructor(fm: FragmentManager, vehicleId: Long) : super(fm, 1) {
        this.vehicleId = vehicleId
        AppComponent.getInstance().getComponent().inject(this)
        // Title order must match getItem: index 0 is movement and index 1 is input.
        tabTitles.add(getStringResource(R.string.movement_title))
        tabTitles.add(getStringResource(R.string.input_title))
    }

    private val tabTitles = ArrayList<String>()

    override fun getItem(i: Int): Fragment {
        // Any index other than 1, including out-of-range ones, yields the movement fragment.
        return if (i == 1)
            InputReportPagerFragment.newInstance(vehicleId)
        else
            MovementReportFragment.newInstance(vehicleId)
    }

    /**
     * Only fragments created after this call read the new id.
     */
    fun updateVehicleId(vehicleId: Long) {
        this.vehicleId = vehicleId
    }

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }

    private val pages = SparseArray<Fragment>()

    /** The page now shown at [position], or null when it is not built. */
    fun getFragment(position: Int): Fragment? = pages[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { pages.put(position, it as Fragment) }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        pages.remove(position)
        super.destroyItem(container, position, `object`)
    }

    override fun getItemPosition(`object`: Any): Int {
        // refresh all fragments when data set changed
        return -2
    }

}
