/*
 * Base view holder for document detail fields, with helpers that record a field's entered value
 * and build its displayed title.
 */
package app.pdf

import android.view.View
import app.viewholder.BaseViewHolder
import app.ui.colors.getStringResource
import com.ixlevio.R
import com.ixlevio.documents.models.DocumentDetailsFieldsWithValues
import com.ixlevio.documents.models.DocumentValueObject

abstract class DocumentDetailsFieldViewHolder(view: View) :
    BaseViewHolder<DocumentDetailsFieldsWithValues>(view) {

    fun addFieldValue(
        documentFieldValues: HashMap<Int, DocumentValueObject>,
        docDetailField: DocumentDetailsFieldsWithValues,
        value: String
    ) {
        // Fields without a documentFieldTypeId are skipped; otherwise the value replaces any
        // earlier entry for that type id.
        docDetailField.documentFieldTypeId?.let {
            documentFieldValues[it.toInt()] =
                DocumentValueObject(value, docDetailField.valueId, docDetailField.title, docDetailField.mandatory)
        }
    }

    /**
     * Mandatory titles go through the str_asterisk format resource; a false or null mandatory flag
     * shows the plain title.
     */
    fun getDisplayTitle(t: DocumentDetailsFieldsWithValues) =
        if (t.mandatory == true) String.format(getStringResource(R.string.str_asterisk), t.title) else t.title

    override fun unbind() {
    }

}
