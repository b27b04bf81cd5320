/*
 * Matches TaltaZo items whose status is 3 or 6; a null item or a null status returns false.
 */
package com.ixlevio.fuel

import com.ixlevio.common.base.ListEntry
import com.ixlevio.taltazo.model.TaltaZo

class Status3Or6TaltaZoFilter : ListEntry<TaltaZo?> {
    override fun matches(o: TaltaZo?): Boolean {
        return o?.status?.let {
            return (o.status == 3) || o.status == 6
        } ?: false
    }
}
