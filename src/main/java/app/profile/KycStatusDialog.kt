/*
 * Shows a KYC status dialog from four resource ids that newInstance stores in its arguments and
 * createContentView reads back. Because the ids live in the arguments Bundle, the dialog can
 * rebuild the same icon, title, colour and description when it is recreated.
 */
package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.dialog.BaseDialogFragment
import com.ixlevio.R

/** Shows the account's KYC state: its icon, a title in the state's colour and a description. */
class KycStatusDialog : BaseDialogFragment() {

    override fun createContentView(): View {
        // requireArguments throws if the dialog was created without arguments, so it must be built
        // through newInstance.
        val args = requireArguments()
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_kyc_status, null, false)
        view.findViewById<ImageView>(R.id.iv_kyc_status).setImageResource(args.getInt(KEY_ICON))
        view.findViewById<TextView>(R.id.tv_kyc_title).apply {
            setText(args.getInt(KEY_TITLE))
            // The stored value is a colour resource id, not a colour, so it is resolved through
            // the context here; a missing key reads as 0.
            setTextColor(ContextCompat.getColor(requireContext(), args.getInt(KEY_COLOR)))
        }
        view.findViewById<TextView>(R.id.tv_kyc_desc).setText(args.getInt(KEY_DESC))
        return view
    }

    companion object {
        private const val KEY_TITLE = "kyc_title"
        private const val KEY_DESC = "kyc_desc"
        private const val KEY_COLOR = "kyc_color"
        private const val KEY_ICON = "kyc_icon"

        /**
         * All four ids are required and are stored under separate keys, so a title and its colour
         * are chosen independently by the caller.
         */
        fun newInstance(
            @StringRes titleRes: Int,
            @StringRes descRes: Int,
            @ColorRes colorRes: Int,
            @DrawableRes iconRes: Int,
        ): KycStatusDialog = KycStatusDialog().apply {
            arguments = Bundle().apply {
                putInt(KEY_TITLE, titleRes)
                putInt(KEY_DESC, descRes)
                putInt(KEY_COLOR, colorRes)
                putInt(KEY_ICON, iconRes)
            }
        }
    }
}
