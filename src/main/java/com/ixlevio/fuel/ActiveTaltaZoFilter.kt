/*
 * Matches a non-null TaltaZo whose status is null or anything other than 1, 0 and 12; a null item
 * never matches.
 */
package com.ixlevio.fuel

import com.ixlevio.common.base.ListEntry
import com.ixlevio.taltazo.model.TaltaZo

class ActiveTaltaZoFilter :
    ListEntry<TaltaZo?> {
    override fun matches(o: TaltaZo?): Boolean {
        return o?.let {
            (o.status == null || o.status != 1) && (o.status == null || o.status != 0) && (o.status == null || (o.status != 12))
        } ?: false
    }
}
