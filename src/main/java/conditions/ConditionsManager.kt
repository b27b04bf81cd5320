package conditions

import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import app.binding.ItemScheduleConditionBinding
import app.reminder.ui.ReminderDisplay
import app.ui.colors.getStringResource
import callbacks.CursorConsumer
import com.ixlevio.R
import com.ixlevio.maintenanceReminders.models.ReminderConditionKindEnum
import com.ixlevio.maintenanceReminders.models.ReminderConditionUnitEnum
import com.ixlevio.maintenanceReminders.models.ScheduleCondition
import com.ixlevio.maintenanceReminders.models.ScheduleConditionsGroup
import com.ixlevio.maintenanceReminders.models.ServiceSchedule

/**
 * Edits the conditions of a service schedule as rows (kind, value, unit) in whichever container
 * it is attached to. Each row is one condition group holding one condition; a row without a value
 * is kept on screen but [getConditions] still lists it, and the schedule screen drops empty
 * values before saving. Continue is enabled while at least one row exists.
 */
class ConditionsManager(
    private val distanceUnit: ReminderConditionUnitEnum,
    private val inflater: LayoutInflater,
    private val continueEnabledListener: CursorConsumer<Boolean>,
    private val infoListener: (ReminderConditionKindEnum) -> Unit
) {

    private val conditions = ArrayList<ScheduleConditionsGroup>()
    private var container: LinearLayout? = null
    private var editable = true

    fun setSchedule(schedule: ServiceSchedule?) {
        conditions.clear()
        schedule?.conditions?.forEach { group ->
            conditions.add(
                ScheduleConditionsGroup(group.status, group.group, ArrayList(group.values ?: arrayListOf()))
            )
        }
    }

    /** Both schedule kinds edit the same rows; switching kind redraws them in the shown container. */
    fun setRecurring(recurring: Boolean) {
        render()
    }

    /** While a stored schedule is edited ([loading], the edit flag) its rows keep their kinds and units; values change. */
    fun setEditable(loading: Boolean) {
        editable = !loading
    }

    fun attachTo(container: LinearLayout) {
        this.container?.removeAllViews()
        this.container = container
        render()
    }

    fun getConditions(): List<ScheduleConditionsGroup> = ArrayList(conditions)

    fun getConditionList(): List<ScheduleConditionsGroup> = conditions

    fun addCondition(container: LinearLayout) {
        if (this.container !== container) attachTo(container)
        val kind = ReminderConditionKindEnum.BY_TIME
        conditions.add(
            ScheduleConditionsGroup(
                null,
                conditions.size,
                arrayListOf(ScheduleCondition(kind.value, unitsOf(kind).first().value, null))
            )
        )
        render()
    }

    fun render() {
        val target = container ?: return
        target.removeAllViews()
        conditions.forEach { group -> target.addView(createRow(target, group)) }
        continueEnabledListener.onResponse(conditions.isNotEmpty())
    }

    private fun createRow(parent: LinearLayout, group: ScheduleConditionsGroup): View {
        val row = ItemScheduleConditionBinding.inflate(inflater, parent, false)
        val condition = group.values?.firstOrNull()
            ?: ScheduleCondition(ReminderConditionKindEnum.BY_TIME.value, null, null)
                .also { group.values = arrayListOf(it) }
        val kinds = ReminderConditionKindEnum.values().toList()
        row.kindSpinner.adapter = ArrayAdapter(
            parent.context, android.R.layout.simple_spinner_dropdown_item, kinds.map(::kindLabel)
        )
        val kind = ReminderConditionKindEnum.fromKind(condition.kind) ?: ReminderConditionKindEnum.BY_TIME
        row.kindSpinner.setSelection(kinds.indexOf(kind))
        bindUnits(row, kind, condition)
        row.kindSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: AdapterView<*>?, v: View?, position: Int, id: Long) {
                val selected = kinds[position]
                if (selected.value != condition.kind) {
                    condition.kind = selected.value
                    condition.unit = unitsOf(selected).first().value
                    bindUnits(row, selected, condition)
                }
            }

            override fun onNothingSelected(p: AdapterView<*>?) {}
        }
        row.valueEt.setText(condition.value?.toString() ?: "")
        row.valueEt.doAfterTextChanged { condition.value = it?.toString()?.toLongOrNull() }
        row.infoIcon.setOnClickListener {
            infoListener(ReminderConditionKindEnum.fromKind(condition.kind) ?: ReminderConditionKindEnum.BY_TIME)
        }
        row.removeBtn.setOnClickListener {
            conditions.remove(group)
            render()
        }
        row.kindSpinner.isEnabled = editable
        row.unitSpinner.isEnabled = editable
        row.removeBtn.visibility = if (editable) View.VISIBLE else View.GONE
        return row.root
    }

    private fun bindUnits(row: ItemScheduleConditionBinding, kind: ReminderConditionKindEnum, condition: ScheduleCondition) {
        val units = unitsOf(kind)
        row.unitSpinner.adapter = ArrayAdapter(
            row.root.context, android.R.layout.simple_spinner_dropdown_item,
            units.map { ReminderDisplay.getUnitLabel(it.value) }
        )
        val index = units.indexOfFirst { it.value == condition.unit }
        row.unitSpinner.setSelection(if (index >= 0) index else 0)
        row.unitSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: AdapterView<*>?, v: View?, position: Int, id: Long) {
                condition.unit = units[position].value
            }

            override fun onNothingSelected(p: AdapterView<*>?) {}
        }
    }

    /** Time counts in days to years, mileage in the account's distance unit, engine running in hours. */
    private fun unitsOf(kind: ReminderConditionKindEnum): List<ReminderConditionUnitEnum> = when (kind) {
        ReminderConditionKindEnum.BY_TIME -> listOf(
            ReminderConditionUnitEnum.DAYS, ReminderConditionUnitEnum.WEEKS,
            ReminderConditionUnitEnum.MONTHS, ReminderConditionUnitEnum.YEARS
        )
        ReminderConditionKindEnum.BY_MILEAGE -> listOf(distanceUnit)
        ReminderConditionKindEnum.BY_ENGINE_RUNNING -> listOf(ReminderConditionUnitEnum.HOURS)
    }

    private fun kindLabel(kind: ReminderConditionKindEnum): String = getStringResource(
        when (kind) {
            ReminderConditionKindEnum.BY_TIME -> R.string.by_time
            ReminderConditionKindEnum.BY_MILEAGE -> R.string.by_mileage
            ReminderConditionKindEnum.BY_ENGINE_RUNNING -> R.string.by_engine_hours
        }
    )
}
