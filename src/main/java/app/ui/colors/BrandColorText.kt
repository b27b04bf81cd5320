package app.ui.colors

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.ThemeColors
import com.ixlevio.R

/** The text in the brand colour when [active] (its action can be used), half-faded black otherwise. */
fun TextView.toggleBrandColor(active: Boolean) {
    setTextColor(if (active) ThemeColors.getBrandColor() else ContextCompat.getColor(context, R.color.black_alpha_50))
}
