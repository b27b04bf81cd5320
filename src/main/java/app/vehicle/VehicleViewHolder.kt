/*
 * Binds one vehicle to a list row. bind first hides every optional section, then shows the sensor,
 * toll, renewal, state, movement and location parts that the vehicle's GPS, expiry and renewal
 * fields call for. Sensor tiles are inflated into a flexbox on each bind, up to five, plus a
 * trailing tile that opens the full sensor screen. Click listeners are set once in init. At click
 * time they look up the vehicle by adapter position through the callback, so they act on whichever
 * vehicle the recycled row shows now. A row tap posts an event on the default EventBus, and the
 * renew button opens a dialog and logs analytics.
 */
package app.vehicle

import analytics.Analytics
import analytics.AnalyticsKeys
import analytics.AnalyticsParams
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.fragment.app.FragmentManager
import banner.BannerTextFormatter
import app.viewholder.BaseViewHolder
import callback.VehicleCallback
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.flexbox.FlexboxLayout
import com.ixlevio.R
import com.ixlevio.common.manager.data.VehicleStateDataManager
import com.ixlevio.common.widget.LocoBrandColorTextView
import com.ixlevio.common.widget.LocoProgressBar
import com.ixlevio.taltazo.bindLastTransaction
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.sensor.model.SensorData
import app.binding.MoreSensorsBinding
import app.binding.SensorItemBinding
import app.binding.VehicleItemBinding
import app.di.component.AppComponent
import events.TaltazoEvent
import features.FeatureManager
import app.fuel.alerts.FuelSensorUtil
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import app.vehicle.ui.movementStatusLabel
import app.navigation.IntentNavigator
import renewal.dialog.RenewalDialogFragment
import sensors.SensorsRepository
import app.analytics.SensorInfoLogger
import app.ui.colors.getStringResource
import app.ui.colors.hide
import app.ui.colors.setVisibilityTriState
import app.ui.colors.show
import app.ui.colors.statusColor
import app.util.DateTimeUtils
import app.util.DeviceInfo
import app.util.PriceFormatter
import app.util.UserSession

/**
 * Provide a reference to the type of views you're using
 */
class VehicleViewHolder(
    private val binding: VehicleItemBinding?,
    itemView: View,
    private val fragmentManager: FragmentManager,
    private val getVehicleCallback: VehicleCallback<Vehicle, Int>
) : BaseViewHolder<Vehicle>(itemView) {
    /**
     * This is filled by the inject call in init. The sensor screen and the fuel sensor clicks use
     * it to navigate, and reading it before injection throws.
     */
    @Inject
    lateinit var activityNavigator: IntentNavigator

    @Inject
    lateinit var sensorsRepository: SensorsRepository

    /**
     * Injection runs before the listeners are attached, so both lateinit fields are set before any
     * click or bind can read them.
     */
    init {
        AppComponent.getInstance().getComponent().inject6(this)
        setClickListeners()
    }

    /**
     * Looks up the vehicle at the given position through the callback and shows the renewal dialog
     * for that single vehicle id. It then logs a renew click whose status param is the expiring
     * key when the vehicle is expiring and the expired key otherwise.
     */
    private fun openRenewalDialog(adapterPosition: Int) {
        // A negative position means the row is not bound to an item right now, so no dialog opens
        // and nothing is logged.
        if (adapterPosition < 0) return
        val vehicle = getVehicleCallback.onResponse(adapterPosition)
        val vehicleId = vehicle.uniqueId.toLong()
        val bundle = Bundle()
        bundle.putLong("VEH_ID", vehicleId)
        bundle.putString("FRAGMENT", "RENEWAL_SINGLE_VEH")
        val dialog = RenewalDialogFragment.newInstance(bundle)
        dialog.show(fragmentManager, "RENEWAL_DIALOG")
        // Analytics: Track renew click
        val status = if (vehicle.isExpiring) {
            AnalyticsKeys.vehicleExpiringKey()
        } else {
            AnalyticsKeys.vehicleExpiredKey()
        }
        Analytics.logEvent(
            AnalyticsKeys.renewClickEventKey(),
            AnalyticsParams().put(AnalyticsKeys.statusParamKey(), status)
        )
    }


    private fun updateTaltazoVisibility(vehicle: Vehicle) {
        // Both the transaction and its taltazoId must be non-null. Otherwise the toll section stays
        // hidden.
        if(vehicle.lastTaltazoTransaction != null && vehicle.lastTaltazoTransaction.taltazoId != null) {
            binding?.lastTollLayout?.root?.show()
            binding?.lastTollLayout?.bindLastTransaction(vehicle.lastTaltazoTransaction)
        }
        else {
            binding?.lastTollLayout?.root?.hide()
        }
    }

    /**
     * Rebuilds the sensor tiles from scratch on every bind, because a recycled row still holds the
     * children of its previous vehicle. With a null sensor list, the loader is left visible and
     * the method returns. The flexbox and divider stay hidden from bind's resets.
     */
    private fun bindSensorData(vehicle: Vehicle) {
        val mContext = itemView.context
        itemView.findViewById<FlexboxLayout>(R.id.sensor_flexbox_layout).removeAllViews()
        itemView.findViewById<LocoProgressBar>(R.id.sensor_loader).show()
        val sensorDataList: List<SensorData> = vehicle.sensorDataList ?: return
        itemView.findViewById<LocoProgressBar>(R.id.sensor_loader).hide()
        itemView.findViewById<View>(R.id.line_view).show()
        itemView.findViewById<FlexboxLayout>(R.id.sensor_flexbox_layout).apply {
            show()
        }
        val sensorCount = sensorDataList.size
        val maxSensorsToShow = 5
        var i = 0
        // Each pass adds exactly one child, so flexbox child i always matches sensor i. On the
        // sixth pass the loop adds the "more" tile instead and stops. For example, seven sensors
        // give tiles for indices 0 to 4 plus one "more" tile. Exactly five sensors give five tiles
        // and no "more" tile.
        while (i <= sensorCount - 1) {
            if (i == maxSensorsToShow) {
                val moreSensorsBinding =
                    MoreSensorsBinding.inflate(LayoutInflater.from(mContext)).apply {
                        itemView.findViewById<FlexboxLayout>(R.id.sensor_flexbox_layout).addView(
                            root
                        )
                    }
                moreSensorsBinding.moreSensorsLayout.setOnClickListener {
                    onMoreSensorsClick(vehicle,this,mContext,it)
                }
                break
            }
            val sensorData = sensorDataList[i]
            val mSensorItemBinding =
                SensorItemBinding.inflate(LayoutInflater.from(mContext)).apply {
                    itemView.findViewById<FlexboxLayout>(R.id.sensor_flexbox_layout).addView(
                        root
                    )
                }
            mSensorItemBinding.sensorNameTv.text = sensorData.sensorName
            mSensorItemBinding.sensorValueTv.text = FuelSensorUtil.formatSensorValue(sensorData)
            // The caution icon's visibility follows whether the id is "fuel". Only a fuel tile
            // gets an icon drawable and a click listener, and other tiles have no click handler.
            mSensorItemBinding.sensorCautionIconIv.setVisibilityTriState(
                sensorData.sensorId == "fuel"
            )
            if (sensorData.sensorId == "fuel") {
                mSensorItemBinding.sensorCautionIconIv.setImageDrawable(FuelSensorUtil.getSensorIcon(sensorData))
                mSensorItemBinding.sensorItemLayout.setOnClickListener(
                    FuelSensorUtil.createClickListener(
                        itemView.context,
                        sensorData,
                        vehicle.uniqueId.toLong(),
                        fragmentManager,
                        sensorsRepository,
                        activityNavigator
                    )
                )
            }
            // Each tile is given a third of the screen width less 25dp. For example, a 1080 px
            // screen at density 3 loses 75 px, leaving 1005, so each tile is 335 px wide. The
            // width comes from the system display metrics, not from the row's own width.
            val windowWidth = (Resources.getSystem().displayMetrics.widthPixels
                    - DeviceInfo.dpToPx(25f, mContext)).toFloat()
            val layoutParams = itemView.findViewById<FlexboxLayout>(R.id.sensor_flexbox_layout)[i].layoutParams
            // If the child's params are not flexbox params, the safe cast gives null and the tile
            // keeps its inflated width.
            val flexboxLayoutParams = layoutParams as? FlexboxLayout.LayoutParams
            flexboxLayoutParams?.setWidth(windowWidth.toInt() / 3)
            i++
        }
    }

    /**
     * Opens the sensor information screen for the vehicle and logs the more-sensors event with the
     * vehicle's movement status label as a property. holder is the holder captured by the click
     * lambda, so its injected navigator is used.
     */
    private fun onMoreSensorsClick(
        vehicle: Vehicle,
        holder: VehicleViewHolder,
        mContext: Context,
        v: View
    ) {
        val vehicleId = vehicle.uniqueId
        vehicleId?.let {
            val vehicleIdLong = it.toLong()
            holder.activityNavigator.openSensorInformation(
                mContext,
                vehicleIdLong
            )
            val props = AnalyticsParams()
                .put(AnalyticsKeys.movementStatusParamKey(), vehicle.movementStatusLabel)
            SensorInfoLogger.logEventWithProperties(AnalyticsKeys.moreSensorsEventKey(), props)
        }
    }

    /**
     * The position is read when the click happens, and a negative one means the row has no item,
     * so the tap is ignored. The branches are checked in order: an expired vehicle with GPS goes
     * to the expired screen, a vehicle without GPS goes to the no-GPS screen, and anything else
     * goes to the detail screen. An expired vehicle without GPS therefore reaches the no-GPS
     * screen. Every event carries the vehicle id.
     */
    private fun onItemClick(holder: VehicleViewHolder, v: View) {
        val adapterPosition = holder.adapterPosition
        if (adapterPosition < 0) return
        val vehicle = holder.getVehicleCallback.onResponse(adapterPosition)
        val vehicleId = vehicle.uniqueId.toLong()
        when {
            vehicle.isGpsInstalled && vehicle.isExpired -> {
                EventBus.getDefault().post(
                    TaltazoEvent(
                        "open_veh_expired_fragment",
                        vehicleId
                    )
                )
            }

            !vehicle.isGpsInstalled -> {
                EventBus.getDefault().post(
                    TaltazoEvent(
                        "open_no_gps_fragment",
                        vehicleId
                    )
                )
            }

            else -> {
                EventBus.getDefault().post(
                    TaltazoEvent(
                        "open_vehicle_detail_fragment",
                        vehicleId
                    )
                )
            }
        }

    }

    /**
     * Passes the position at click time, so the dialog is for the vehicle the row shows now, not
     * the one it showed when the listener was set.
     */
    private fun onRenewClick(holder: VehicleViewHolder, v: View) {
        holder.openRenewalDialog(holder.adapterPosition)
    }


    /**
     * Setting click listeners
     */
    fun setClickListeners() {
        // These listeners are attached once per holder, not on each bind, and they resolve the
        // current item only when clicked. The renew view lookup is nullable, so a layout without
        // that view simply gets no renew listener.
        with(itemView) {
            val holder = this@VehicleViewHolder
            setOnClickListener{v: View -> onItemClick(holder, v)}
            itemView.findViewById<LocoBrandColorTextView?>(R.id.tv_renew_now)
                ?.setOnClickListener{v: View -> onRenewClick(holder, v)}
        }
    }

    /**
     * Setting data value
     */
    override fun bind(vehicle: Vehicle) {
        // These sections are hidden first so that a recycled row keeps nothing from its previous
        // vehicle. Each block below shows only what the new vehicle needs.
        val mContext = itemView.context
        itemView.findViewById<LocoProgressBar>(R.id.sensor_loader).hide()
        itemView.findViewById<FlexboxLayout>(R.id.sensor_flexbox_layout).hide()
        itemView.findViewById<View>(R.id.last_toll_layout).hide()
        itemView.findViewById<View>(R.id.line_view).hide()
        // Sensors and the toll section are filled only for a vehicle with GPS that is not expired.
        // Otherwise they stay hidden from the resets above.
        if (vehicle.isGpsInstalled && !vehicle.isExpired) {
            bindSensorData(vehicle)
            updateTaltazoVisibility(vehicle)
        }
        val fontColor = ContextCompat.getColor(mContext, R.color.listprimary_black)
        val tvVehicleName = itemView.findViewById<TextView>(R.id.vehicle_name)
        tvVehicleName.setTextColor(fontColor)
        itemView.findViewById<ShimmerFrameLayout>(R.id.view_expiring_shimmer).hide()
        itemView.findViewById<TextView>(R.id.tv_req_raised).hide()
        itemView.findViewById<Group>(R.id.expiry_group).hide()
        itemView.findViewById<LocoBrandColorTextView>(R.id.tv_renew_now).hide()
        // Renewal UI applies only to GPS vehicles that are expired or expiring. A null renewal
        // status shows just the shimmer. Any non-null status shows the expiry group with the
        // formatted expiry text.
        if ((vehicle.isExpired || vehicle.isExpiring) && vehicle.isGpsInstalled) {
            if (vehicle.renewal_status == null) {
                itemView.findViewById<ShimmerFrameLayout>(R.id.view_expiring_shimmer).show()
            } else {
                when {
                    // With the renewal feature enabled, status 0 shows the request-raised label
                    // and any other status shows the renew button, so only one of the two is made
                    // visible.
                    FeatureManager.getInstance()
                        .isFeatureEnabled("general_vehicle_renewal") -> {
                        itemView.findViewById<TextView>(R.id.tv_req_raised).setVisibilityTriState(
                            vehicle.renewal_status == 0,
                            true
                        )
                        itemView.findViewById<LocoBrandColorTextView>(R.id.tv_renew_now).setVisibilityTriState(
                            vehicle.renewal_status != 0,
                            true
                        )
                    }

                    else -> {
                        // Hiding the layout when flag is false.
                        itemView.findViewById<TextView>(R.id.tv_req_raised).hide()
                        itemView.findViewById<LocoBrandColorTextView>(R.id.tv_renew_now).hide()
                    }
                }
                itemView.findViewById<ShimmerFrameLayout>(R.id.view_expiring_shimmer).hide()
                itemView.findViewById<Group>(R.id.expiry_group).show()
                val expireTv = itemView.findViewById<TextView>(R.id.tv_expire_text)
                expireTv.text =
                    BannerTextFormatter.formatExpiryText(vehicle, itemView.context.resources)
            }
        }


        // The state label is hidden when the state is null, its id is unknown, or the account is
        // a driver's. The text is cleared so a recycled row cannot show an old name.
        if (vehicle.state == null || VehicleStateDataManager.getInstance()
                .getStateById(vehicle.state) == null || UserSession.isDriverAccount()
        ) {
            itemView.findViewById<AppCompatTextView>(R.id.state).hide()
            itemView.findViewById<AppCompatTextView>(R.id.state).text = ""
        } else {
            // The lookup is repeated here. The check above has already ensured it finds a state,
            // so the name comes from that state.
            val vehicleState = VehicleStateDataManager.getInstance().getStateById(vehicle.state)
            val stateName = vehicleState?.name
            itemView.findViewById<AppCompatTextView>(R.id.state).show()
            itemView.findViewById<AppCompatTextView>(R.id.state).text = stateName
        }

        itemView.findViewById<TextView>(R.id.vehicle_name).text = vehicle.vehicleNumber
        // Handle last movement text
        var lastMovementTime: CharSequence = ""
        var lastMovementText: CharSequence = ""
        var lastMovementColor = ContextCompat.getColor(mContext, R.color.black)
        itemView.findViewById<TextView>(R.id.speed_tv).hide()
        // There are three cases. Without GPS, the no-GPS label shows. With GPS that is not
        // expired, the movement text is built. With expired GPS, the name turns red, the location
        // is hidden and the text stays empty, so the status layout is hidden below.
        if (!vehicle.isGpsInstalled) {
            itemView.findViewById<LinearLayout>(R.id.location_layout).hide()
            itemView.findViewById<TextView>(R.id.tv_no_gps).show()
        } else if (!vehicle.isExpired) {
            // With a valid timestamp, the status code picks a label and the elapsed time is
            // computed. Otherwise the raw movementSince value becomes the text, and no time is
            // added.
            if (PriceFormatter.isValidTimestamp(vehicle.movementSince)) {
                itemView.findViewById<LinearLayout>(R.id.location_layout).show()
                itemView.findViewById<TextView>(R.id.tv_no_gps).hide()
                lastMovementColor = statusColor(vehicle.movementStatus)
                // Codes 3, 1, 2, 5 and 6 pick the running, stopped, interm, awaiting-data and
                // device-offline strings. Any other code leaves the label empty, but the time is
                // still set, so the formatted text holds only the time part.
                when (vehicle.movementStatus) {
                    3 -> {
                        lastMovementText = mContext.getString(R.string.running_text)
                        val convertedSpeed = vehicle.speed
                        if (convertedSpeed != null) {
                            val showSpeed = vehicle.speed?.value?.toInt() ?: 0
                            // The speed is truncated to an Int before the check. For example, 0.7
                            // becomes 0 and is not shown. It is shown only to users other than
                            // drivers.
                            val showSpeedForGuestUser = showSpeed > 0 && !UserSession.isDriverAccount()
                            if (showSpeedForGuestUser) {
                                itemView.findViewById<TextView>(R.id.speed_tv).text =
                                    convertedSpeed.valueUptoOneDecimalWithUnit
                                itemView.findViewById<TextView>(R.id.speed_tv).show()
                            }
                        }
                    }

                    1 -> {
                        lastMovementText = mContext.getString(R.string.stopped_text)
                        itemView.findViewById<TextView>(R.id.speed_tv).hide()
                    }

                    2 -> {
                        lastMovementText = mContext.getString(R.string.interm_text)
                        itemView.findViewById<TextView>(R.id.speed_tv).hide()
                    }

                    5 -> {
                        lastMovementText = mContext.getString(R.string.awaiting_data_text)
                        itemView.findViewById<TextView>(R.id.speed_tv).hide()
                    }

                    6 -> {
                        lastMovementText = mContext.getString(R.string.device_offline_text)
                        itemView.findViewById<TextView>(R.id.speed_tv).hide()
                    }

                    else -> {
                        itemView.findViewById<TextView>(R.id.speed_tv).hide()
                    }
                }
                // Elapsed milliseconds since movementSince are passed to the formatter. For
                // example, if the current time is 1,000,000 and movementSince is "940000", the
                // formatter gets 60000.
                lastMovementTime = DateTimeUtils.getVehicleMovementSince(System.currentTimeMillis() - vehicle.movementSince.toLong(), mContext)
            } else {
                itemView.findViewById<LinearLayout>(R.id.location_layout).show()
                itemView.findViewById<TextView>(R.id.tv_no_gps).hide()
                lastMovementText = vehicle.movementSince
            }
        } else {
            itemView.findViewById<TextView>(R.id.vehicle_name)
                .setTextColor(ContextCompat.getColor(mContext, R.color.cherry_red))
            itemView.findViewById<LinearLayout>(R.id.location_layout).hide()
            itemView.findViewById<TextView>(R.id.tv_no_gps).hide()
            lastMovementColor = ContextCompat.getColor(mContext, R.color.expired_color)
            itemView.findViewById<TextView>(R.id.speed_tv).hide()
        }

        // The label fills the first slot of the last_movement_text format and the time fills the
        // second. For example, the stopped label and a formatted elapsed time combine into one
        // line.
        if (lastMovementTime.isNotEmpty()) {
            lastMovementText = String.format(
                getStringResource(R.string.last_movement_text),
                lastMovementText, lastMovementTime
            )
        }

        // The status layout needs non-empty text and GPS installed. Its visibility also depends on
        // the account not being a driver's.
        if (!TextUtils.isEmpty(lastMovementText) && vehicle.isGpsInstalled) {
            itemView.findViewById<ConstraintLayout>(R.id.movement_status_layout)
                .setVisibilityTriState(!UserSession.isDriverAccount())
            itemView.findViewById<TextView>(R.id.last_movement_tv).text = lastMovementText
            itemView.findViewById<TextView>(R.id.last_movement_tv)
                .setTextColor(lastMovementColor)
        } else {
            // Hiding the last-updated text here also covers vehicles without GPS, which the
            // location block below never reaches.
            itemView.findViewById<ConstraintLayout>(R.id.movement_status_layout).hide()
            itemView.findViewById<TextView>(R.id.tv_last_updated).hide()
        }
        // Do not show location and last updated if gps is not installed
        // OR if gps is expired
        if (vehicle.isGpsInstalled && !vehicle.isExpired) {
            // With a location, the address and the last-updated text are shown and the loader is
            // hidden. Without one, the loader stays visible in place of the address, and no update
            // time is shown.
            if (vehicle.location != null) {
                itemView.findViewById<TextView>(R.id.location).text =
                    vehicle.location.address
                itemView.findViewById<TextView>(R.id.location).show()
                itemView.findViewById<View>(R.id.location_loader).hide()
                itemView.findViewById<TextView>(R.id.tv_last_updated).show()
                val lastUpdateText = BannerTextFormatter.formatLastUpdated(
                    itemView.context.resources, vehicle.statusLastUpdated
                )
                itemView.findViewById<TextView>(R.id.tv_last_updated).text = lastUpdateText
            } else {
                itemView.findViewById<TextView>(R.id.location).hide()
                itemView.findViewById<View>(R.id.location_loader).show()
                itemView.findViewById<TextView>(R.id.tv_last_updated).hide()
            }
        }
    }
}
