/*
 * Gives callers access to a GoogleMap, which may be null.
 */
package com.ixlevio.common.base

import com.google.android.gms.maps.GoogleMap

interface MapProvider {
    fun getMap(): GoogleMap?
}
