/*
 * Manages the driver add/edit form: it fills the fields from an existing driver, validates and
 * saves through DriverRepository, and tracks which vehicle is assigned. Vehicle picking works
 * through the event bus. A click or focus on the assigned-vehicle field posts a MessageEvent, and
 * the chosen vehicle comes back as a VehicleNameEvent that updates vehicleId and the field text.
 * The owner must call unregisterBus when it is done, because init registers the form as a
 * subscriber.
 */
package drivers.edit

import analytics.Analytics2
import android.content.Context
import android.view.View
import com.ixlevio.R
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.drivers.model.base.DriverModel
import com.ixlevio.drivers.model.creation.DriverCreateRequest
import app.binding.FragmentEditDriversBinding
import app.di.component.AppComponent
import event.MessageEvent
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import driver.data.DriverRepository
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.ToastUtils
import events.VehicleNameEvent
import vehicle.manager.VehicleFragmentDataManager

class DriverForm(
  val binding: FragmentEditDriversBinding,
  private val driver: DriverModel?,
  private val driverPhoneController: PhoneNumberController,
  private val guarantorPhoneController: PhoneNumberController
) {

  /**
   * Holds the assigned vehicle. It starts from the edited driver, is replaced by a finalised
   * VehicleNameEvent, and is copied into every request that buildRequest makes.
   */
  private var vehicleId: Long? = null
  private val context: Context = binding.root.context
  @Inject
  lateinit var driverRepository: DriverRepository

  init {
    vehicleId = driver?.vehicleId

    // Registering in init lets the form receive VehicleNameEvent from the moment it is built until
    // unregisterBus runs.
    registerEventBus()
    // Injection runs before listeners are bound, so a save click never sees an uninitialised
    // driverRepository.
    AppComponent.getInstance().getComponent().inject7(this)
    // Fields are filled before listeners are bound, so setting text here cannot trigger a click or
    // focus handler.
    populateFields(driver)
    bindListeners()
  }

  private fun bindListeners() {
    binding.submitButton.button.setOnClickListener(this::onSaveClick)
    binding.assignedToInput.setOnClickListener(this::onVehicleClick)
    binding.assignedToInput.setOnFocusChangeListener(this::onVehicleFocusChange)
  }

  /**
   * When any check fails, validateInputs has already shown a toast and nothing is sent. A null
   * driver means create mode; otherwise the existing driver is updated by its uniqueId converted
   * to Long.
   */
  private fun onSaveClick(view: View) {
    if (validateInputs()) {
      if (driver == null) {
        driverRepository.createDriver(buildRequest())
        Analytics2.track("Manage_Drivers_New")

      } else {
        driverRepository.updateDriver(driver.uniqueId.toLong(), buildRequest())
        Analytics2.track("Manage_Drivers_Edit_Driver_save")
      }
    }
  }

  private fun onVehicleClick(view: View) {
    openVehicleSelection()
  }

  /**
   * Focus also opens the picker, so the field is reached by moving focus as well as by tapping.
   */
  private fun onVehicleFocusChange(view: View, hasFocus: Boolean) {
    if (hasFocus) openVehicleSelection()
  }

  /**
   * The request is built from the current field text on every save, not from the original driver.
   * The phone controllers get the same flags as in validateInputs, so the saved numbers match the
   * ones that were checked.
   */
  private fun buildRequest(): DriverCreateRequest {
    return DriverCreateRequest().apply {
      name = binding.nameText.text.toString()

      // validateNumber yields (isValid, country, number)
      val (_, driverCountry, driverPhone) = driverPhoneController.validateNumber(false)
      phoneNumber = driverPhone
      driverCountryCode = driverCountry?.country_code

      guarantorName = binding.guarantorText.text.toString()

      val (_, guarCountry, guarPhone) = guarantorPhoneController.validateNumber(true)
      guarantorPhoneNumber = guarPhone
      guarantorCountryCode = guarCountry?.country_code

      licenseNumber = binding.licenseText.text.toString()
      vehicleId = this@DriverForm.vehicleId
    }
  }

  /**
   * The checks run in order and stop at the first failure, so at most one error toast appears per
   * save. The driver phone is checked with false and the guarantor phone with true.
   */
  private fun validateInputs(): Boolean {
    val isNameEmpty = binding.nameText.text.toString().isEmpty()
    if (isNameEmpty) {
      ToastUtils.showError(context.getString(R.string.enter_driver_name))
      return false
    }

    if (!driverPhoneController.validateNumber(false).first) {
      ToastUtils.showError(context.getString(R.string.enter_driver_phone))
      return false
    }

    if (!guarantorPhoneController.validateNumber(true).first) {
      ToastUtils.showError(context.getString(R.string.enter_guarantor_phone))
      return false
    }

    return true
  }

  /**
   * Create mode posts no vehicle id. Edit mode posts the current vehicleId, so the picker can
   * start from the vehicle assigned now.
   */
  private fun openVehicleSelection() {
    if (driver == null) {
      EventBus.getDefault().post(MessageEvent("select_vehicle_for_first_time"))
    } else {
      EventBus.getDefault().post(
        MessageEvent("select_vehicle_not_for_first_time", vehicleId)
      )
    }
  }

  private fun populateFields(driver: DriverModel?) {
    driver?.let {
      binding.nameText.setText(it.name)
      binding.licenseText.setText(it.licenseNumber)
      binding.guarantorText.setText(it.guarantorName)

      // If the driver has vehicleId 42 but the data manager has no vehicle 42, the field is
      // disabled and left empty. vehicleId still stays 42 and is sent on save.
      if (it.vehicleId != null) {
        val vehicle = VehicleFragmentDataManager.getInstance().getVehicleById(it.vehicleId)
        if (vehicle == null) {
          binding.assignedToInput.isEnabled = false
        } else {
          binding.assignedToInput.setText(vehicle.vehicleNumber)
        }
      }
    }
  }

  fun unregisterBus() {
    unregisterEventBus()
  }

  /**
   * Only the vehicle_name_finalised_for_crud message is handled. If the chosen id has no matching
   * vehicle, the field text is set to null.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(vehicleNameListEventBus: VehicleNameEvent) {
    if (vehicleNameListEventBus.message == "vehicle_name_finalised_for_crud") {
      vehicleId = vehicleNameListEventBus.`object` as Long?
      binding.assignedToInput.setText(
        VehicleFragmentDataManager.getInstance().getVehicleById(vehicleId)?.vehicleNumber
      )
    }
  }
}
