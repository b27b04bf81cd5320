/*
 * Checks, under Robolectric, how bindLastTransaction fills an inflated LastTollBinding. A detail
 * whose last transaction holds only a toll name shows that name through the last_toll_name string
 * and hides the time view. A null detail hides the binding's root.
 */
package com.ixlevio.taltazo

import android.view.LayoutInflater
import android.view.View
import app.binding.LastTollBinding
import com.ixlevio.R
import com.ixlevio.taltazo.model.TaltazoTransactionDetail
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The last toll line of a vehicle's toll tag (toll-tag list and vehicle rows). */
@RunWith(RobolectricTestRunner::class)
class LastTransactionViewTest {

    /**
     * The expected text is built from the same resources the binding uses, so the test compares
     * formatted strings rather than a hard-coded one.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun showsTheLastTollAndHidesTheTimeTheServerLeftOut() {
        val binding = LastTollBinding.inflate(LayoutInflater.from(context))

        binding.bindLastTransaction(
            TaltazoTransactionDetail(lastTransactionInfo = LastTransactionDetail(tollName = "Toll plaza 4"))
        )

        assertEquals(context.getString(R.string.last_toll_name, "Toll plaza 4"), binding.lastTollNameTv.text.toString())
        // No time is passed, so only the time view goes while the line itself stays visible.
        assertEquals(View.GONE, binding.lastTollTimeTv.visibility)
        assertEquals(View.VISIBLE, binding.root.visibility)
    }

    @Test
    fun hidesTheWholeLineWithoutATransaction() {
        val binding = LastTollBinding.inflate(LayoutInflater.from(context))

        // Null means there is no transaction at all, and the whole line is expected to go, not
        // just its texts.
        binding.bindLastTransaction(null)

        assertEquals(View.GONE, binding.root.visibility)
    }
}
