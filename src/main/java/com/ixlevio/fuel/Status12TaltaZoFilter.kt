/*
 * Matches only a non-null TaltaZo whose status is 12; a null item or null status gives false.
 */
package com.ixlevio.fuel

import com.ixlevio.common.base.ListEntry
import com.ixlevio.taltazo.model.TaltaZo

class Status12TaltaZoFilter : ListEntry<TaltaZo?> {
    override fun matches(o: TaltaZo?): Boolean {
        return o?.status?.let {
            o.status == 12
        } ?: false
    }
}
