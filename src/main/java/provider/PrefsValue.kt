package provider

/** An injected store, read with get() when first needed (Dagger's Lazy). */
typealias PrefsValue<T> = dagger.Lazy<T>
