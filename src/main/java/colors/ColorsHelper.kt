package colors

import javax.inject.Inject

/**
 * Injected (lazily) into the splash screen, which calls none of its members yet; it has no state
 * and no members of its own.
 */
class ColorsHelper @Inject constructor()
