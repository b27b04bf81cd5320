/*
 * The form's values live in valueMap, keyed by field type id, separately from the field list.
 * fillValueMap adds entries only for ids not yet present, so setFieldsWithValues and setValueMap
 * never overwrite what was typed. Each holder writes into the map through a text watcher that it
 * registers again on every bind, and date fields also write through the date picker. The editable
 * flag and the reminder are shared by all rows, so changing either one rebinds the whole list.
 * getValueMap returns the live map, not a copy.
 */
package adapters

import android.app.DatePickerDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDocumentFieldBinding
import app.pdf.DocumentDetailsFieldViewHolder
import app.ui.colors.getStringResource
import com.ixlevio.R
import com.ixlevio.documents.models.DocumentDetailsFieldsWithValues
import com.ixlevio.documents.models.DocumentValueObject
import com.ixlevio.valraVex.models.ValraVex
import listeners.DocumentNavigationListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The fields of the document form. What is typed is kept in a value map by field type id, which
 * the form reads on save; date fields open a date picker and offer a reminder on that date.
 */
class DocumentFieldsAdapter(
    private var fieldsWithValues: List<DocumentDetailsFieldsWithValues>,
    private val documentId: String?,
    private val navigationListener: DocumentNavigationListener
) : RecyclerView.Adapter<DocumentDetailsFieldViewHolder>() {

    /**
     * Keyed by documentFieldTypeId; setValueMap replaces the whole map.
     */
    private var valueMap = HashMap<Int, DocumentValueObject>()
    private var editable = false
    private var reminder: ValraVex? = null
    /**
     * A fixed year-month-day pattern with the US locale, so parsing and formatting give the same
     * text whatever the device's locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    init {
        fillValueMap()
    }

    /** Starts the value map from the values the fields hold, keeping values already typed. */
    private fun fillValueMap() {
        fieldsWithValues.forEach { field ->
            val typeId = field.documentFieldTypeId ?: return@forEach
            // An existing entry wins over the field's stored value, so typed text survives a new
            // field list.
            if (!valueMap.containsKey(typeId)) {
                valueMap[typeId] = DocumentValueObject(field.value, field.valueId, field.title, field.mandatory)
            }
        }
    }

    fun getValueMap(): Map<Int, DocumentValueObject> = valueMap

    fun setValueMap(map: HashMap<Int, DocumentValueObject>) {
        // The caller's map is used directly, so fillValueMap adds missing fields into that same
        // map.
        valueMap = map
        fillValueMap()
        notifyDataSetChanged()
    }

    fun getFieldsWithValues(): List<DocumentDetailsFieldsWithValues> = fieldsWithValues

    fun setFieldsWithValues(list: List<DocumentDetailsFieldsWithValues>) {
        fieldsWithValues = list
        fillValueMap()
        notifyDataSetChanged()
    }

    fun setEditable(isEditable: Boolean) {
        editable = isEditable
        notifyDataSetChanged()
    }

    fun setReminder(reminder: ValraVex) {
        this.reminder = reminder
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = fieldsWithValues.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentDetailsFieldViewHolder =
        FieldViewHolder(ItemDocumentFieldBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: DocumentDetailsFieldViewHolder, position: Int) {
        holder.bind(fieldsWithValues[position])
    }

    inner class FieldViewHolder(private val binding: ItemDocumentFieldBinding) :
        DocumentDetailsFieldViewHolder(binding.root) {

        private var watcher: TextWatcher? = null

        override fun bind(item: DocumentDetailsFieldsWithValues) {
            val typeId = item.documentFieldTypeId
            // The value map wins over the field's own value; a field with no type id, or with no
            // entry, shows item.value.
            val current = typeId?.let { valueMap[it]?.value } ?: item.value
            binding.fieldLayout.hint = getDisplayTitle(item)
            // The watcher from the previous bind belongs to another item. It must be removed
            // before setText, or setting this row's text would write it into that other item's
            // entry.
            binding.fieldEt.removeTextChangedListener(watcher)
            binding.fieldEt.setText(current)
            binding.fieldEt.isEnabled = editable
            val isDate = item.inputType == "date"
            // Date fields are never focusable, so the keyboard stays closed and a tap opens the
            // picker instead.
            binding.fieldEt.isFocusable = editable && !isDate
            binding.fieldEt.setOnClickListener(if (editable && isDate) { _ -> pickDate(item) } else null)
            watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    addFieldValue(valueMap, item, s?.toString() ?: "")
                }
            }
            binding.fieldEt.addTextChangedListener(watcher)
            bindReminder(item, isDate, current)
        }

        private fun pickDate(item: DocumentDetailsFieldsWithValues) {
            val calendar = Calendar.getInstance()
            // The picker opens on the date already in the field; empty or unparseable text leaves
            // it at today.
            binding.fieldEt.text?.toString()?.let { text ->
                runCatching { dateFormat.parse(text) }.getOrNull()?.let { calendar.time = it }
            }
            DatePickerDialog(
                binding.root.context,
                { _, year, month, day ->
                    calendar.set(year, month, day)
                    binding.fieldEt.setText(dateFormat.format(calendar.time))
                    addFieldValue(valueMap, item, dateFormat.format(calendar.time))
                },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        /** A filled date field offers a reminder on that date ("Edit reminder" once one is set). */
        private fun bindReminder(item: DocumentDetailsFieldsWithValues, isDate: Boolean, value: String?) {
            val dueDate = value?.let { runCatching { dateFormat.parse(it) }.getOrNull() }
            // The reminder link shows only for date fields whose text parses. Every other row
            // hides it and drops its click listener, which a recycled row may still carry.
            if (!isDate || dueDate == null) {
                binding.reminderTv.visibility = android.view.View.GONE
                binding.reminderTv.setOnClickListener(null)
                return
            }
            binding.reminderTv.visibility = android.view.View.VISIBLE
            // Read at bind time, so the rebind that follows setReminder updates both the label and
            // the flag passed on click.
            val hasReminder = reminder != null
            binding.reminderTv.text = getStringResource(if (hasReminder) R.string.edit_reminder else R.string.set_reminder)
            binding.reminderTv.setOnClickListener {
                // dueDate.time is the start of that day in the device's time zone, in milliseconds
                // since the epoch.
                navigationListener.onReminderClicked(item.title, documentId, dueDate.time, null, hasReminder)
            }
        }
    }
}
