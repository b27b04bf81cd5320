/*
 * Shows devices as a paginated list, one dashboard row per DeviceResponse. onBindViewHolder hands
 * the item at a position to DeviceViewHolder.bind, which fills the device text first, then the
 * status badge and assign or unassign action from DeviceStatusMapper's display for the status
 * code. All three taps a row can raise (assign, unassign, row click) go to the one DeviceListener
 * passed in. The action's visibility also depends on the shared
 * PermissionsManager.deviceInstallationPermissions, read on every bind.
 */
package device.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.binding.ItemDeviceDashboardBinding
import app.ui.colors.hide
import app.ui.colors.setEnabledWithClick
import app.ui.colors.setTextOrPlaceholder
import app.ui.colors.setVisibleOrGone
import app.ui.colors.show
import app.viewholder.BaseViewHolder
import com.ixlevio.R
import com.ixlevio.common.base.PaginatedAdapter
import device.data.DeviceListener
import device.data.DeviceStatusMapper
import devices.DeviceAssignmentStatus as AssignmentStatus
import devices.DeviceResponse
import permissions.PermissionsManager

class DeviceDashboardAdapter(val navigationListener: DeviceListener) :
    PaginatedAdapter<DeviceResponse>() {
    /**
     * type and viewType are ignored, so every row is built from the same dashboard binding.
     */
    override fun createViewHolder(
        type: Int,
        viewType: View,
        parent: ViewGroup,
    ): BaseViewHolder<DeviceResponse> {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding =
            ItemDeviceDashboardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DeviceViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<DeviceResponse>,
        position: Int,
    ) {
        holder.bind(getItem(position))
    }

    override fun getLayoutId(type: Int): Int = R.layout.item_device_dashboard_list

    inner class DeviceViewHolder(private val binding: ItemDeviceDashboardBinding) :
        BaseViewHolder<DeviceResponse>(binding.root) {
        /**
         * A null vehicleNumber hides both the vehicle heading and the vehicle value; portable ==
         * true treats null as not portable.
         */
        private fun bindDevice(device: DeviceResponse) {
            binding.deviceNumberTv.setTextOrPlaceholder(device.deviceNumber)
            binding.vehicleNumberTv.setVisibleOrGone(device.vehicleNumber != null)
            binding.vehicleHeadingTv.setVisibleOrGone(device.vehicleNumber != null)
            binding.vehicleNumberTv.setTextOrPlaceholder(device.vehicleNumber)
            // For a portable device the two-argument format string gets the portable label first
            // and the details label second; otherwise only the details label is shown.
            binding.deviceDetailsTv.text =
                if (device.portable == true) {
                    String.format(
                        binding.root.context.getString(R.string.str_s_colon_s_str),
                        binding.root.context.getString(R.string.portable),
                        binding.root.context.getString(
                            R.string.device_details,
                        ),
                    )
                } else {
                    binding.root.context.getString(
                        R.string.device_details,
                    )
                }

            // The action shows only when the device is portable and the permissions object exists
            // with isWritable true. bindAssignment later sets its text and click but never its
            // visibility.
            binding.assignUnassignCtaTv.setVisibleOrGone(
                (device.portable == true && PermissionsManager.deviceInstallationPermissions?.isWritable == true),
            )
        }

        private fun bindAssignment(device: DeviceResponse) {
            // With a null statusCode nothing below runs, so the badge, action text, click handler
            // and progress text keep what this recycled view showed on its last bind.
            device.statusCode?.let {
                val display = DeviceStatusMapper.toStatusDisplay(it)

                applyAssignStyle(
                    display.background,
                    display.color,
                    display.status,
                )

                binding.assignUnassignCtaTv.setTextOrPlaceholder(display.buttonText)
                /* While a status change is in progress, the action stays disabled
                   and the progress text is shown instead. */
                if (display.progress != null) {
                    binding.assignUnassignCtaTv.setEnabledWithClick(false, null)
                    binding.inProgressTv.show()
                    binding.inProgressTv.text = display.progress
                } else {
                    // Here it is the status code: a code equal to ASSIGNED's enumValue raises
                    // onDeviceUnassigned, and any other code raises onDeviceAssigned, both with
                    // the bound device.
                    binding.assignUnassignCtaTv.setEnabledWithClick(true) { view ->
                        if (it == AssignmentStatus.ASSIGNED.enumValue) {
                            navigationListener.onDeviceUnassigned(device)
                        } else {
                            navigationListener.onDeviceAssigned(device)
                        }
                    }
                    binding.inProgressTv.hide()
                }
            }
        }

        /**
         * The drawable and colour resource ids are resolved against the row's context; a null
         * label leaves the badge with no text.
         */
        private fun applyAssignStyle(
            @DrawableRes bg: Int,
            @ColorRes color: Int,
            label: String?,
        ) {
            binding.statusTv.apply {
                background =
                    ContextCompat.getDrawable(
                        binding.root.context,
                        bg,
                    )
                setTextColor(ContextCompat.getColor(binding.root.context, color))
                text = label
            }
        }

        override fun bind(item: DeviceResponse) {
            bindDevice(item)
            bindAssignment(item)
            // The row click is replaced on every bind: it opens the device's details (by its id).
            binding.root.setOnClickListener {
                // A row whose id is null ignores taps; otherwise the id is converted with toInt
                // before being passed to onStatusChanged.
                item.id?.let {
                    navigationListener.onStatusChanged(it.toInt())
                }
            }
        }

        override fun unbind() {}
    }
}
