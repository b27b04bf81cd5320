/*
 * Recolours a TextView's text cursor and selection handles, and sets two ColorStateList fields on
 * a TextInputLayout. On Android Q and later, the cursor and handles are rebuilt as solid
 * GradientDrawables and set through public setters. Before Q, the code reaches into TextView and
 * its mEditor object by reflection, reads the current drawable or its resource id, tints it with
 * wrapWithTint and writes it back into the same field. Reflection failures are caught, so a
 * missing field stops the remaining steps without throwing; work done before the failure stays
 * applied.
 */
package app.ui.colors

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.RotateDrawable
import android.graphics.drawable.VectorDrawable
import android.os.Build
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.google.android.material.textfield.TextInputLayout
import java.lang.reflect.Field
import kotlin.math.sqrt
import app.util.DeviceInfo

fun TextView.setCursorColor(@ColorInt color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Both gradient stops are the same colour, so the gradient is a flat fill.
        val sColor = intArrayOf(color, color)
        val sPressedColor = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, sColor)
        // The width is dpToPx(2F) truncated to an int and the height is textSize truncated. For
        // example, a textSize of 48.5 px gives a bar 48 px tall.
        sPressedColor.setSize(
            DeviceInfo.dpToPx(2F).toInt(),
            this.textSize.toInt()
        )
        this.textCursorDrawable = sPressedColor
    } else {
        try {
            // If mEditor cannot be found, mEditorGet falls back to the TextView itself and
            // mEditorClass to TextView, so the later field lookups search TextView instead.
            var mEditor: Field? = null
            try {
                mEditor = TextView::class.java.getDeclaredField("mEditor")
                mEditor.isAccessible = true
            } catch (_: Throwable) {
            }

            val mEditorGet: Any = mEditor?.let { it.get(this) } ?: this
            val mEditorClass: Class<*> = mEditor?.let { mEditorGet.javaClass } ?: TextView::class.java

            val mCursorDrawableRes = TextView::class.java.getDeclaredField(
                "mCursorDrawableRes"
            )
            mCursorDrawableRes.isAccessible = true
            // This is the resource id of the cursor drawable stored on the TextView. Loading it
            // yields a fresh drawable to tint rather than the one already in use.
            val mCursorDrawableResGet = mCursorDrawableRes.getInt(this)

            val cursorDrawable = ContextCompat.getDrawable(
                context, mCursorDrawableResGet
            ) ?: return

            val cursorDrawableColored = wrapWithTint(cursorDrawable, color)

            // From P on, the editor keeps one drawable in mDrawableForCursor. Below P,
            // mCursorDrawable is an array of two, so the same tinted drawable fills both slots.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val mDrawableForCursor = mEditorClass.getDeclaredField(
                    "mDrawableForCursor"
                )
                mDrawableForCursor.isAccessible = true
                mDrawableForCursor.set(mEditorGet, cursorDrawableColored)
            } else {
                val mCursorDrawable = mEditorClass.getDeclaredField("mCursorDrawable")
                mCursorDrawable.isAccessible = true

                mCursorDrawable.set(
                    mEditorGet,
                    arrayOf(cursorDrawableColored, cursorDrawableColored)
                )
            }
        } catch (e: Throwable) {
            "setCursorDrawableColor " + e
        }
    }
}

fun TextView.setSelectHandlesColor(color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Each handle is a WIDTH×WIDTH square. It is inset by OFFSET on its left, right and bottom
        // and not at all on top.
        val WIDTH = DeviceInfo.dpToPx(22F).toInt()
        val RADI = WIDTH / 2F
        val OFFSET = DeviceInfo.dpToPx(10F).toInt()
        val sColor = intArrayOf(color, color)
        val sLeftColor = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, sColor)
        sLeftColor.setSize(WIDTH, WIDTH)
        // The radii pairs run top-left, top-right, bottom-right, bottom-left. The left handle
        // keeps a square top-right corner and the right handle a square top-left corner, so each
        // points inward toward the selected text.
        sLeftColor.cornerRadii = floatArrayOf(
            RADI,
            RADI,
            0F,
            0F,
            RADI,
            RADI,
            RADI,
            RADI
        )
        this.textSelectHandleLeft = InsetDrawable(sLeftColor, OFFSET, 0, OFFSET, OFFSET)

        val sRightColor = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, sColor)
        sRightColor.setSize(WIDTH, WIDTH)
        sRightColor.cornerRadii =
            floatArrayOf(0F, 0F, RADI, RADI, RADI, RADI, RADI, RADI)
        this.textSelectHandleRight = InsetDrawable(sRightColor, OFFSET, 0, OFFSET, OFFSET)

        val sCenterColor = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, sColor)
        sCenterColor.setSize(WIDTH, WIDTH)
        sCenterColor.cornerRadii =
            floatArrayOf(0F, 0F, RADI, RADI, RADI, RADI, RADI, RADI)
        // The centre shape's square corner reaches RADI·√2 from its middle against RADI for the
        // rounded sides, so once it is rotated the insets give that extra reach. For example, RADI
        // 33 px gives 33·1.414−33 = 13.67, truncated to 13 px on each side.
        val offset = (RADI * (sqrt(2.0).toFloat()) - RADI).toInt()
        val insetSCenterColor =
            InsetDrawable(sCenterColor, offset, offset, offset, offset)
        val sRotateDrawable = RotateDrawable()
        sRotateDrawable.drawable = insetSCenterColor
        sRotateDrawable.toDegrees = 45F
        // RotateDrawable spreads levels 0–10000 from fromDegrees (0 by default) to toDegrees, so
        // the maximum level holds the full 45° turn and the square corner points straight up.
        sRotateDrawable.level = 10000
        this.textSelectHandle = sRotateDrawable
    } else {

        var mEditor: Field? = null
        try {
            mEditor = TextView::class.java.getDeclaredField("mEditor")
            if (!mEditor.isAccessible) {
                mEditor.isAccessible = true
            }
        } catch (_: Throwable) {
        }

        try {
            // With no editor field found, the TextView itself is both the target object and the
            // class searched.
            val mEditorGet: Any? = if (mEditor == null) this else mEditor.get(this)
            val mEditorClass: Class<*> =
                if (mEditor == null) TextView::class.java else mEditorGet!!.javaClass
            // The two arrays are index-aligned: entry i names the editor field caching a handle
            // drawable and the TextView field holding that handle's resource id.
            val editorFieldNames = arrayOf(
                "mSelectHandleLeft",
                "mSelectHandleRight",
                "mSelectHandleCenter"
            )
            val drawableResFieldNames = arrayOf(
                "mTextSelectHandleLeftRes",
                "mTextSelectHandleRightRes",
                "mTextSelectHandleRes"
            )
            for (i in 0..2) {
                val mSelectHandleIndeterminate =
                    mEditorClass.getDeclaredField(editorFieldNames[i])
                mSelectHandleIndeterminate.isAccessible = true
                var selectHandleDrawable = mSelectHandleIndeterminate[mEditorGet] as? Drawable?
                if (selectHandleDrawable == null) {
                    val mSelectHandleRes =
                        TextView::class.java.getDeclaredField(drawableResFieldNames[i])
                    mSelectHandleRes.isAccessible = true
                    val mRes = mSelectHandleRes.getInt(this)
                    selectHandleDrawable = ContextCompat.getDrawable(context, mRes)
                }
                selectHandleDrawable?.let { drawable ->
                    mSelectHandleIndeterminate.set(
                        mEditorGet,
                        wrapWithTint(drawable, color)
                    )
                }
            }
        } catch (e: Exception) {
            "setHandlesColor " + e
        }
    }
}


/**
 * Stores focusColor in field G0 and blurColor in field F0, then invokes method v0 with true. All
 * three are looked up by these exact names on TextInputLayout, so if any is absent, the exception
 * is caught and the steps after it are skipped.
 */
fun TextInputLayout.setUpperHintColor(focusColor: Int, blurColor: Int) {
    try {
        val fTextColorField =
            TextInputLayout::class.java.getDeclaredField("G0")
        fTextColorField.isAccessible = true
        val fTextColor = ColorStateList(
            arrayOf(intArrayOf()), intArrayOf(focusColor)
        )
        fTextColorField[this] = fTextColor


        val fTextColorField2 =
            TextInputLayout::class.java.getDeclaredField("F0")
        fTextColorField2.isAccessible = true
        val fTextColor2 = ColorStateList(
            arrayOf(intArrayOf()), intArrayOf(blurColor)
        )
        fTextColorField2[this] = fTextColor2

        val updateMethod =
            TextInputLayout::class.java.getDeclaredMethod(
                "v0",
                Boolean::class.javaPrimitiveType
            )
        updateMethod.isAccessible = true
        updateMethod.invoke(this@setUpperHintColor, true)
    } catch (e: Exception) {
        "setUpperHintColor Exception " + e
    }
}

fun wrapWithTint(drawable: Drawable, color: Int): Drawable {
    // mutate() runs on every input before the cast, so the tint below changes this instance's
    // state rather than state shared with other drawables loaded from the same resource.
    val compat = drawable.mutate() as? VectorDrawableCompat
    if (compat != null) {
        compat.setTintList(ColorStateList.valueOf(color))
        return compat
    }
    (drawable as? VectorDrawable)?.let {
        it.setTintList(ColorStateList.valueOf(color))
        return it
    }
    // Non-vector drawables go through DrawableCompat, and unwrap returns the underlying tinted
    // drawable rather than the wrapper.
    val wrapped = DrawableCompat.wrap(drawable)
    DrawableCompat.setTint(wrapped, color)
    return DrawableCompat.unwrap<Drawable>(wrapped)
}
