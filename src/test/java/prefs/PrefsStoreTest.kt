/*
 * Checks under Robolectric that an object stored by one PrefsStore can be read back as a JSON
 * string by a second PrefsStore opened on the same file name.
 */
package prefs

import android.content.Context
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefsStoreTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun storedObjectIsReadBackAsJsonByAnotherStoreOfTheSameFile() {
        val gson = Gson()
        PrefsStore("user_prefs", context, gson).putObject(listOf("north", "south"), "KEY_REGIONS")

        val json = PrefsStore("user_prefs", context, gson).getString("KEY_REGIONS", null)
        // Gson is given no element type here, so the JSON array is read back as a plain list, and
        // its strings stay strings, so it equals the original list.
        assertEquals(listOf("north", "south"), gson.fromJson(json, List::class.java))
    }
}
