/*
 * Matches only TaltaZo items whose status equals 11; a null item or a null status never matches.
 */
package com.ixlevio.fuel

import com.ixlevio.common.base.ListEntry
import com.ixlevio.taltazo.model.TaltaZo

class Status11TaltaZoFilter : ListEntry<TaltaZo?> {
    override fun matches(o: TaltaZo?): Boolean {
        if (o == null)
            return false
        return o.status != null &&
               o.status == 11
    }
}
