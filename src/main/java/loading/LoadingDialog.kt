package loading

import android.app.ProgressDialog
import android.content.Context

/** A modal spinner with a message, shown while a request runs. */
@Suppress("DEPRECATION")
class LoadingDialog(context: Context?) : ProgressDialog(context)
