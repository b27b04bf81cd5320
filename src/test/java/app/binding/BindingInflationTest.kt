package app.binding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import com.ixlevio.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Inflates real layouts through their bindings; a layout that lacks a view its binding looks up
 * makes bind throw "Missing required view".
 */
@RunWith(RobolectricTestRunner::class)
class BindingInflationTest {

    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    )

    @Test
    fun activityLayoutBindsItsIncludedToolbar() {
        // its navigation host is a fragment, which only an activity's inflater can create
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = ServiceScheduleNavigationBinding.inflate(activity.layoutInflater)

        assertNotNull(binding.root.findViewById(R.id.nav_host_service_fragment))
        assertNotNull(binding.root.findViewById(R.id.toolbar))
    }

    @Test
    fun listItemBindsIntoItsParent() {
        val parent = FrameLayout(inflater.context)

        val binding = DriverListItemBinding.inflate(inflater, parent, false)

        assertSame(binding.root, binding.driverLayout)
        assertNotNull(binding.driverName)
        assertNotNull(binding.status)
    }

    @Test
    fun formBindsItsLoaderAndPhoneNumberIncludes() {
        val binding = AddUserBinding.inflate(inflater)

        assertNotNull(binding.progressView.llLoader)
        assertNotNull(binding.userPhoneNoLayout.phoneNumberInput)
        assertNotNull(binding.passwordEt)
    }
}
