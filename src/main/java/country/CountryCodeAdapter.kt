package country

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.CountryCodeDialogFragment
import app.util.DeviceInfo
import com.ixlevio.common.model.CountryCodesModel

/**
 * The rows of the country code picker: each country's flag and calling code, the selected one in
 * bold. A tap hands the country to the listener.
 */
class CountryCodeAdapter(
    private val selectedCountry: CountryCodesModel?,
    private val countryCodes: List<CountryCodesModel>?,
    private val listener: CountryCodeDialogFragment.CountrySelectionListener
) : RecyclerView.Adapter<CountryCodeAdapter.CountryViewHolder>() {

    class CountryViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        val row = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(padding, padding, padding, padding)
        }
        return CountryViewHolder(row)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = countryCodes?.get(position)
        holder.textView.text = "${DeviceInfo.getCountryFlag(country?.country_code)}  ${country?.calling_code.orEmpty()}"
        val selected = country?.country_code == selectedCountry?.country_code
        holder.textView.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        holder.textView.setOnClickListener { listener.onCountrySelected(country) }
    }

    override fun getItemCount(): Int = countryCodes?.size ?: 0
}
