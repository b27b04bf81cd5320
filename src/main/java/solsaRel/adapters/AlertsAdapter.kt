/*
 * Shows a list of alerts, each row with its name and a red dot while the alert is new and not yet
 * opened in this adapter. Rows are bound through AlertViewHolder, using the view binding built in
 * onCreateViewHolder. A tap records the alert's id in a set held by the adapter, clears the dot
 * and asks the injected navigator to open the alert's details. Loading state from the base adapter
 * goes to the LoaderListener, and list updates are diffed by alert id.
 */
package solsaRel.adapters

import android.content.Context
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.binding.ItemAlertsListBinding
import app.di.component.AppComponent
import app.loader.LoaderListener
import app.navigation.IntentNavigator
import app.viewholder.BaseViewHolder
import com.ixlevio.R
import com.ixlevio.solsaRel.model.Alert
import com.ixlevio.common.base.BaseListAdapter
import com.ixlevio.common.base.BaseSorter
import javax.inject.Inject

class AlertsAdapter(
    alertsList: List<Alert>,
    private val showLoaderListener: LoaderListener
) : BaseListAdapter<Alert>(alertsList) {

    @Inject
    lateinit var activityNavigator: IntentNavigator

    /**
     * Ids of alerts tapped through this adapter instance. Nothing here removes them, so an id
     * stays across list updates for as long as the adapter lives.
     */
    private val openedAlertIds = mutableSetOf<Any?>()

    init {
        // Runs during construction, so activityNavigator is already set before any row can be
        // clicked.
        AppComponent.getInstance().getComponent().inject(this)
    }

    override fun getItemLayoutRes(position: Int): Int {
        return R.layout.item_alerts_list
    }

    override fun createSorter(): Pair<BaseSorter<Alert>, Boolean>? {
        return null
    }

    override fun createViewHolder(view: View, viewType: Int): BaseViewHolder<Alert> {
        return AlertViewHolder(view)
    }

    override fun createDiffCallback(): DiffUtil.ItemCallback<Alert> {
        return AlertDiffCallback()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Alert> {
        val binding = ItemAlertsListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AlertViewHolder(view = binding.root, binding = binding)
    }

    override fun setLoading(isLoading: Boolean) {
        showLoaderListener.showLoader(isLoading)
    }

    private fun openAlert(context: Context, alert: Alert) {
        val alertId = alert.alertId
        val alertName = alert.alertName
        // If either the id or the name is null, the tap only clears the dot and opens nothing.
        if (alertId != null && alertName != null)
            activityNavigator.openAlertDetails(context, alertId.toLong(), alertName)
    }

    class AlertDiffCallback : DiffUtil.ItemCallback<Alert>() {
        override fun areItemsTheSame(oldAlert: Alert, newAlert: Alert): Boolean {
            return oldAlert.alertId == newAlert.alertId
        }

        override fun areContentsTheSame(oldAlert: Alert, newAlert: Alert): Boolean {
            return oldAlert == newAlert
        }
    }


    inner class AlertViewHolder(private val view: View, val binding: ItemAlertsListBinding? = null) :
        BaseViewHolder<Alert>(view) {


        override fun bind(alert: Alert) {
            binding?.alertNameTv?.text = alert.alertName
            // Example: an alert with isNew true and id 7 shows the dot until 7 is in
            // openedAlertIds. Passing 0 sets no drawable.
            val alertIcon: Int = if(alert.isNew && alert.alertId !in openedAlertIds) R.drawable.bg_shape_dot_red else 0
            binding?.alertNameTv?.setCompoundDrawablesWithIntrinsicBounds(0,0,alertIcon,0)
            binding?.alertItemContainer?.setOnClickListener{ onItemClicked(alert, it)}

        }

        override fun onRecycled() {
        }

        private fun onItemClicked(alert: Alert, view: View) {
            // alert.isNew stays true; the opened id is remembered so rebinding the same alert keeps
            // the dot cleared.
            openedAlertIds.add(alert.alertId)
            binding!!.alertNameTv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
            val context = view.context
            openAlert(context, alert)

        }

    }
}
