package dialogs

import android.app.ProgressDialog
import android.content.Context

/** A modal spinner with a message, shown while a request is sent. */
@Suppress("DEPRECATION")
class LoadingDialog(context: Context) : ProgressDialog(context)
