/*
 * Matches a TaltaZo only when its status is 7; a null item never matches.
 */
package com.ixlevio.fuel

import com.ixlevio.common.base.ListEntry
import com.ixlevio.taltazo.model.TaltaZo

class BlockedTaltazoFilter : ListEntry<TaltaZo?> {

    override fun matches(t: TaltaZo?): Boolean {
        return t?.status == 7
    }
}
