package features

import preferences.PreferenceStore

/**
 * "New" badges on menu rows and icons, one int per key in the user's PreferenceStore: a key
 * never set still shows its badge; a row marks it seen by setting any value, 0 included.
 */
class FeatureFlags private constructor() {

    private val store: PreferenceStore
        get() = PreferenceStore.getInstance()

    fun shouldShowBadge(key: String): Boolean = !store.hasKey(key)

    fun setValue(key: String, value: Int) = store.putInt(key, value)

    /** The same as [shouldShowBadge]: the key was never marked seen. */
    fun isEnabled(key: String): Boolean = shouldShowBadge(key)

    /** The same as [setValue]. */
    fun putInt(key: String, value: Int) = setValue(key, value)

    /** The same as [setValue]. */
    fun setFlag(key: String, value: Int) = setValue(key, value)

    companion object {
        private val shared by lazy { FeatureFlags() }

        @JvmStatic
        fun getInstance(): FeatureFlags = shared
    }
}
