/*
 * Display data for one card: optional label, styled text, a count and a category.
 */
package fleet

import android.text.Spanned

class InfoCard(val label: String?, val text: Spanned?, val count: Int, val type: CardType?) {

    enum class CardType {
        GPS,
        VAAHAN_INFO,
        INSURANCE,
        FASTAGS,
        SAVINGS;
    }
}
