/*
 * Hosts the driver add/edit screen. It picks add or edit mode from the driver_model argument,
 * builds the two phone controllers and the DriverForm once started, and reacts to event bus
 * messages. Success messages finish the activity, failure messages show their text in a toast, and
 * vehicle-selection requests from the form open the vehicle name list. Visible time is measured
 * from onStart to onStop and reported as a screen-time event. onDestroy unregisters both this
 * fragment and the form.
 */
package drivers.edit

import analytics.Analytics
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import analytics.ScreenTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import com.ixlevio.R
import com.ixlevio.common.base.BaseScreen
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.drivers.model.base.DriverModel
import app.binding.FragmentEditDriversBinding
import app.di.component.AppComponent
import event.MessageEvent
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import javax.inject.Inject
import app.navigation.IntentNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.ToastUtils

class EditDriverFragment : BaseScreen() {

  /**
   * This field and the three below stay null until the launchWhenStarted block in setupController
   * runs, and onDestroy clears them again.
   */
  private var driverModel: DriverModel? = null
  private var driverPhoneController: PhoneNumberController? = null
  private var guarantorPhoneController: PhoneNumberController? = null
  private var driverForm: DriverForm? = null
  private lateinit var binding: FragmentEditDriversBinding



  @Inject
  lateinit var activityNavigator: IntentNavigator

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Registration happens before the view is inflated, so messages posted while the form is being
    // set up are not missed.
    registerEventBus()
    AppComponent.getInstance().getComponent().inject(this)
    binding = FragmentEditDriversBinding.inflate(inflater, container, false)
    return setupUI(inflater, container, R.layout.fragment_edit_drivers)
  }

  override fun getBindingRootView(): View = binding.root

  /**
   * Reset on each onStart, so every visible period is measured on its own.
   */
  private var startTime: Long = 0L

  override fun onStart() {
    super.onStart()
    startTime = System.currentTimeMillis()

  }

  override fun onStop() {
    super.onStop()
    trackScreenTime()
  }


  override fun onDestroy() {
    super.onDestroy()
    // The form registered itself in its own init, so it has to be unregistered here separately
    // from this fragment.
    driverForm?.unregisterBus()
    driverForm = null
    guarantorPhoneController = null
    driverPhoneController = null
    unregisterEventBus()

  }

  /**
   * The object payload depends on the message: an error string for the failure messages, a Long
   * vehicle id for select_vehicle_not_for_first_time, and nothing for the other cases.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(driversEventBus: MessageEvent) {
    when (driversEventBus.message) {
      "update_driver_success",
      "change_vehicle_success",
      "create_driver_success" -> activity?.finish()

      "update_driver_failure", "change_vehicle_failure", "create_driver_failure" -> ToastUtils.showError(
        driversEventBus.`object` as String?
      )

      "select_vehicle_not_for_first_time" -> activityNavigator.openVehicleNameList(
        activity, driversEventBus.`object` as Long?, true
      )

      "select_vehicle_for_first_time" -> activityNavigator.openVehicleNameList(activity, null, true)
    }
  }

  override fun getScreenName(): String? {
    return null
  }

  override fun setupController(v: View) {
    super.setupController(v)
    // Uses the same key that newInstance writes. A missing or null driver puts the screen in add
    // mode.
    driverModel = arguments?.getParcelable("driver_model")
    if (driverModel != null) {
      setTitle(getString(R.string.edit_driver))
    } else {
      setTitle(getString(R.string.add_driver))
    }
    // Phone controllers and the form are built once the lifecycle scope runs the block
    lifecycleScope.launchWhenStarted {
      // Each controller observes this fragment's view lifecycle.
      driverPhoneController = PhoneNumberController(
        childFragmentManager,
        driverModel?.phoneNumber,
        driverModel?.driverCountryCode,
        R.string.phone_number_title,
        binding.driverPhoneNoLayout.root
      ).also { viewLifecycleOwner.lifecycle.addObserver(it) }

      // The guarantor controller reads the model's guarantorPhoneNumebr property and uses the
      // optional-number title string.
      guarantorPhoneController = PhoneNumberController(
        childFragmentManager,
        driverModel?.guarantorPhoneNumebr,
        driverModel?.guarantorCountryCode,
        R.string.guarantor_phone_number_optional,
        binding.guarantorPhoneNoLayout.root
      ).also { viewLifecycleOwner.lifecycle.addObserver(it) }

      // Both controllers were assigned non-null values just above, so the form is built every time
      // this block runs.
      if (driverPhoneController != null && guarantorPhoneController != null) {
        driverForm = DriverForm(
          binding,
          driverModel,
          driverPhoneController!!,
          guarantorPhoneController!!
        )
      }
    }
  }

  override fun initSearch(searchView: SearchView) {

  }

  companion object {
    @JvmStatic
    fun newInstance(driver: DriverModel?): EditDriverFragment {
      return EditDriverFragment().apply {
        arguments = Bundle().apply {
          putParcelable("driver_model", driver)
        }
      }
    }
  }

  /**
   * Example: onStart at 1000 ms and onStop at 6500 ms report 5500 under screenTimeKey, using the
   * edit or add screen key depending on driverModel.
   */
  private fun trackScreenTime() {
    val screenName: String
    val screenTitle: String

    if (driverModel != null) {
      screenName = AnalyticsKeys.editDriverScreen()
      screenTitle = "Edit Driver"
    } else {
      screenName = AnalyticsKeys.addDriverScreen()
      screenTitle = "Add Driver"
    }

    Analytics.trackEvent(
      screenName,
      ScreenTracker.getCurrentScreen(),
      AnalyticsParams().put(AnalyticsKeys.screenTimeKey(), System.currentTimeMillis() - startTime)
    )
    // The title is set after the event is tracked, so the event still records the screen that
    // ScreenTracker held before this call.
    ScreenTracker.setScreenTitle(screenTitle)
  }

}
