/*
 * Request body carrying a single unit id, serialized as the JSON key id.
 */
package com.ixlevio.user.data.model

import com.google.gson.annotations.SerializedName

data class UnitChangeRequest(@SerializedName("id") val id: Int)
