/*
 * Shows a fixed list of assignment history entries passed in at construction. Each row shows the
 * vehicle number and the assigned and unassigned times as a multiline date-time, or the
 * placeholder when a value is missing.
 */
package device.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseRecyclerAdapter
import app.binding.ItemDeviceHistoryBinding
import app.date.DateFormats
import app.ui.colors.setTextOrPlaceholder
import app.viewholder.BaseViewHolder
import devices.DeviceHistory
import java.util.Date

/**
 * Read-only list of assignment history. The item count is always the size of items.
 */
class DeviceHistoryAdapter(deviceHistory: List<DeviceHistory>) :
    BaseRecyclerAdapter<DeviceHistoryAdapter.HistoryViewHolder, DeviceHistory>() {
    /**
     * items is set only here; nothing in this adapter replaces it later.
     */
    init {
        items = deviceHistory
    }

    override fun onBindViewHolder(
        holder: HistoryViewHolder,
        position: Int,
    ) {
        return holder.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): HistoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding =
            ItemDeviceHistoryBinding
                .inflate(
                    inflater,
                    parent,
                    false,
                )
        return HistoryViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    inner class HistoryViewHolder(private val binding: ItemDeviceHistoryBinding) :
        BaseViewHolder<DeviceHistory>(binding.root) {
        override fun bind(item: DeviceHistory) {
            binding.vehicleNumberTv.setTextOrPlaceholder(item.vehicleNumber)
            // assignedAt is converted with toLong and used as milliseconds since the epoch for
            // java.util.Date; a null time gives the placeholder.
            binding.assignedAtTv.setTextOrPlaceholder(
                item.assignedAt?.toLong()?.let {
                    DateFormats.dateTimeMultiline().format(Date(it))
                },
            )
            binding.unassignedAtTv.setTextOrPlaceholder(
                item.unassignedAt?.toLong()?.let {
                    // Same conversion as the assigned time, with a formatter fetched on each call.
                    DateFormats.dateTimeMultiline().format(Date(it))
                },
            )
        }

        override fun unbind() {}
    }
}
