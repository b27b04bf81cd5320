package app.threading

import fn.s0_2
import fn.z1_2

/**
 * Sealed, so every subclass must live in this package and module.
 */
sealed class SealedDispatchBase : z1_2(), s0_2
