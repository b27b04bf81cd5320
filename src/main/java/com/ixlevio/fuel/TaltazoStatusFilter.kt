/*
 * Accepts a taltazo whose status is 0 or 1; a null taltazo never matches.
 */
package com.ixlevio.fuel

import com.ixlevio.common.base.ListEntry
import com.ixlevio.taltazo.model.TaltaZo

class TaltazoStatusFilter : ListEntry<TaltaZo?> {
    override fun matches(t: TaltaZo?): Boolean =
        (t?.status == 1) || (t?.status == 0)
}
