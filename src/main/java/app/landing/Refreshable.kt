package app.landing

/** A landing tab that builds or reloads its content when it becomes the current tab. */
interface Refreshable {
    fun refresh()
}
