package deliveryAddress.listeners

import com.ixlevio.taltazo_new.model.DeliveryAddressModel

/**
 * Receives a delivery address when one is selected or updated.
 */
interface DeliveryAddressListener {
    fun onAddressSelected(address : DeliveryAddressModel)

    fun onAddressUpdated(address : DeliveryAddressModel)
}
