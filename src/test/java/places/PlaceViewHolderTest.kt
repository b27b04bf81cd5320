/*
 * Inflates one place search row through its generated binding, binds a PlaceAutocomplete with
 * PlaceViewHolder, and checks the two text views it fills. The address is shown unchanged, while
 * the area text carries a bold StyleSpan over the part that matches the searched text.
 */
package places

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import app.binding.PlaceItemBinding
import com.ixlevio.R
import com.ixlevio.googlePlaces.model.PlaceAutocomplete
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The place search row (ETA / nearest vehicles / geofence place search). */
@RunWith(RobolectricTestRunner::class)
class PlaceViewHolderTest {

    @Test
    fun rowShowsAddressAndBoldsTheSearchedTextInTheArea() {
        val inflater = LayoutInflater.from(
            ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        )
        val binding = PlaceItemBinding.inflate(inflater, FrameLayout(inflater.context), false)

        PlaceViewHolder(binding).bind(
            PlaceAutocomplete("Peenya Industrial Area, Bengaluru", "Peenya", "pee", null)
        )

        assertEquals("Peenya Industrial Area, Bengaluru", binding.placeAddressTv.text.toString())
        val area = binding.placeAreaTv.text as Spanned
        // The call to single fails if the area has no bold span or more than one.
        val bold = area.getSpans(0, area.length, StyleSpan::class.java)
            .single { it.style == Typeface.BOLD }
        // The searched text "pee" meets an area that begins with "Pee", so the bold span runs from
        // 0 to 3. The differing first letter shows that the match ignores case.
        assertEquals(0, area.getSpanStart(bold))
        assertEquals(3, area.getSpanEnd(bold))
    }
}
