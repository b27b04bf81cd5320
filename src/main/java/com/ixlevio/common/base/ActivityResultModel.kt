/*
 * Holds a request code, a result code and a replaceable result Intent as one value.
 */
package com.ixlevio.common.base

import android.content.Intent

data class ActivityResultModel(val requestCode: Int, val resultCode: Int, var data: Intent?)
