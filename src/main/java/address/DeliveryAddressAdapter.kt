/*
 * The selection is held in selectedAddress and matched to rows by id, so it survives setAddresses
 * when the new list holds an address with the same id. The row, the check box and the edit icon
 * all go through select, which reports the address to the caller and then rebinds every row to
 * move the mark. The edit icon also asks for the address to be edited.
 */
package address

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DeliveryAddressBinding
import com.ixlevio.taltazo_new.model.DeliveryAddressModel

/**
 * Saved delivery addresses, one selected at a time. A tap on a row selects it; a tap on its edit
 * icon selects it and asks for it to be edited.
 */
class DeliveryAddressAdapter(
    private var addressList: List<DeliveryAddressModel>,
    private val deliveryAddressClickListener: (DeliveryAddressModel) -> Unit,
    private val editDeliveryAddressClickListener: (Boolean) -> Unit
) : RecyclerView.Adapter<DeliveryAddressAdapter.AddressViewHolder>() {

    /**
     * Null until the first select call.
     */
    private var selectedAddress: DeliveryAddressModel? = null

    fun setAddresses(addresses: List<DeliveryAddressModel>) {
        addressList = addresses
        notifyDataSetChanged()
    }

    fun select(address: DeliveryAddressModel) {
        selectedAddress = address
        deliveryAddressClickListener(address)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AddressViewHolder(DeliveryAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) = holder.bind(addressList[position])

    override fun getItemCount() = addressList.size

    inner class AddressViewHolder(private val binding: DeliveryAddressBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(address: DeliveryAddressModel) {
            // Null parts are skipped, so a missing city leaves no empty slot between the commas.
            binding.textView.text = listOfNotNull(address.house_number, address.address_line_1, address.city, address.state, address.pincode?.toString())
                .joinToString(", ")
            // The mark is shown through isSelected on the check box, compared by id rather than by
            // object.
            binding.checkBox.isSelected = address.id == selectedAddress?.id
            binding.root.setOnClickListener { select(address) }
            binding.checkBox.setOnClickListener { select(address) }
            binding.imageView.setOnClickListener {
                // Selecting comes first, so the caller already holds this address when editing is
                // requested.
                select(address)
                editDeliveryAddressClickListener(true)
            }
        }
    }
}
