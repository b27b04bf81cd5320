package deliveryAddress.listeners

import com.ixlevio.taltazo_new.model.DeliveryAddressModel

/**
 * Receives a delivery address when one is edited (changed) or added (updated).
 */
interface DeliveryAddressListener {
    fun onAddressChanged(address : DeliveryAddressModel?)

    fun onAddressUpdated(address : DeliveryAddressModel?)
}
