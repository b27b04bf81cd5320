/*
 * Adds the same task name twice, differing only in letter case, to a ChipGroupController and
 * checks that one chip is kept and the duplicate is reported.
 */
package com.ixlevio.maintenanceReminders

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import app.binding.ChipGroupLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChipGroupControllerTest {

    @Test
    fun aTaskChipAddedTwiceIgnoringCaseStaysOneChip() {
        // Chips inflate only under a Material Components theme, so the layout needs this wrapper.
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light
        )
        val binding = ChipGroupLayout.inflate(LayoutInflater.from(context))
        val controller = ChipGroupController(binding)
        var duplicateReported = false

        controller.addChip("Oil change", null, null)
        // Only this call passes a callback; it must run, and no second chip may be added.
        controller.addChip("OIL CHANGE", null) { duplicateReported = true }

        assertTrue(duplicateReported)
        assertEquals(1, binding.chipGroup.childCount)
    }
}
