package com.ixlevio.consentAgreement.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The text view holding the consent (terms and privacy) agreement text. */
class ConsentAgreementsCustomTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs)
