package app.ui.colors

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView

/**
 * Shows [text] with every occurrence of [query] (ignoring case) in bold; a blank query shows the
 * text as it is.
 */
fun TextView.highlightMatches(text: String, query: String?) {
    val spannable = SpannableString(text)
    if (!query.isNullOrBlank()) {
        var start = text.indexOf(query, ignoreCase = true)
        while (start >= 0) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD), start, start + query.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            start = text.indexOf(query, start + query.length, ignoreCase = true)
        }
    }
    this.text = spannable
}
