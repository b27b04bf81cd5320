/*
 * Holds small extensions for views, text, spans, strings, units, system bars and EventBus
 * registration. Most are independent one-step helpers. toggleExpansion works through expand and
 * collapse, which both drive animateHeight; each animation frame then goes through updateHeight,
 * and the final height and visibility are set when it ends. getSearchEditText walks a fixed child
 * path inside SearchView, and styleSearchView builds on it. The locale-aware string helpers use
 * LocaleHelper.getLocale(), while isRtl uses the JVM default locale.
 */
@file:JvmMultifileClass
@file:JvmName("ViewUtilsKt")

package app.ui.colors

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.widget.LocoTextInputEditText

import org.greenrobot.eventbus.EventBus

import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MultipartBody

import language.LanguageStore

import app.util.DeviceInfo
import app.util.KeyboardUtils
import app.util.LocaleHelper
import app.util.ThemeColors

import range.RangeValue

import java.util.Locale
import java.util.regex.Pattern

/**
 * The receiver is ignored; only the default locale's layout direction decides the result.
 */
fun Any.isRtl(): Boolean {
    return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
}

fun Boolean?.isNullOrFalse(): Boolean {
    return this == null || this == false
}

/**
 * The theme is applied only when DeviceInfo.hasCustomTheme() returns false.
 */
fun Activity.setActivityTheme(themeResId: Int) {
    if (!DeviceInfo.hasCustomTheme()) setTheme(themeResId)
}

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.toggleExpansion(isExpanded: Boolean) {
    if (isExpanded) expand() else collapse()
}

private fun View.expand() {
    // Measures at the parent's exact width with unbounded height to get the natural content
    // height. The parent must be a View.
    measure(View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    val targetHeight = measuredHeight
    // The height is pinned to 1 px before the view becomes visible, so it grows from near zero
    // rather than appearing at full size.
    layoutParams.height = 1
    show()
    // Starts from the current laid-out height; for a view that was GONE this is usually 0.
    animateHeight(height, targetHeight)
}

private fun View.collapse() {
    // Animates from the last measured height down to 0; the view is set to GONE when the animation
    // ends.
    animateHeight(measuredHeight, 0)
}

private fun View.animateHeight(startHeight: Int, endHeight: Int) {
    val animator = ValueAnimator.ofInt(startHeight, endHeight).apply {
        addUpdateListener { updateHeight(it) }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            // After the animation the height stays fixed at the pixel value endHeight rather than
            // returning to wrap content. A height of 0 means GONE and anything else means VISIBLE.
            override fun onAnimationEnd(animation: Animator) {
                layoutParams.height = endHeight
                if (endHeight == 0) hide() else show()
            }
        })
        duration = 150
        interpolator = DecelerateInterpolator()
    }
    animator.start()
}

private fun View.updateHeight(valueAnimator: ValueAnimator) {
    layoutParams.height = valueAnimator.animatedValue as Int
    // Changing layoutParams alone does not lay the view out again, so every frame requests a
    // layout.
    requestLayout()
}

fun TextView.setTextOrHide(text: String?) {
    // Both null and "" hide the view with GONE.
    if (text.isNullOrEmpty()) hide() else {
        show()
        this.text = text
    }
}

/**
 * The percent argument is passed as the guideline's id and value as its ratio. The current
 * constraints are cloned, changed and applied back.
 */
fun ConstraintLayout.setConstraintPercent(percent: Int, value: Float) {
    val constraintSet = ConstraintSet()
    constraintSet.clone(this)
    constraintSet.setGuidelinePercent(percent, value)
    constraintSet.applyTo(this)
}

/**
 * If isVisible is true the view is shown; otherwise showForGone picks GONE when true and INVISIBLE
 * when false.
 */
public fun View.setVisibilityTriState(isVisible: Boolean, showForGone: Boolean = true) {
    when {
        isVisible -> show()
        showForGone -> hide()
        else -> setInvisible()
    }
}

public fun View.setInvisible() {
    visibility = View.INVISIBLE
}

/**
 * Color, style and size spans cover the whole current length. With exclusive bounds, text later
 * added at either end stays unstyled.
 */
public fun Spannable.applySpanStyle(color: Int, style: Int, textSizeInPixels: Int): CharSequence = apply {
    setSpan(ForegroundColorSpan(color), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    setSpan(StyleSpan(style), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    setSpan(AbsoluteSizeSpan(textSizeInPixels), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Walks the fixed child index path 0, 2, 1, 0; a SearchView with a different hierarchy throws
 * ClassCastException.
 */
public fun SearchView.getSearchEditText(): AutoCompleteTextView {
    return ((getChildAt(0) as LinearLayout).getChildAt(2) as LinearLayout)
        .getChildAt(1).let { it as LinearLayout }.getChildAt(0) as AutoCompleteTextView
}

public fun TextView.setTextOrPlaceholder(text: String?) {
    // Only null falls back to the no_value string; an empty string is shown as is.
    this.text = text ?: context.getString(R.string.no_value)
}

public fun SearchView.styleSearchView() {
    // Each call walks the child path again to reach the same edit text.
    getSearchEditText().textSize = 14f
    getSearchEditText().setTextColor(ContextCompat.getColor(getSearchEditText().context, R.color.listprimary_black))
    getSearchEditText().setCursorColor(ThemeColors.getBrandColor())
}

public fun TextView.setHighlightedText(fullString: String, filter: String) {
    val colorCode = Color.GRAY
    // Matching ignores case under LocaleHelper's locale. For "Berry Bear" with filter "be", gray
    // spans cover [0,2) and [6,8). If there is no match, the text is left unchanged.
    if (fullString.toLowerCaseLocale().contains(filter.toLowerCaseLocale())) {
        val spannable: Spannable = Spannable.Factory.getInstance().newSpannable(fullString)
        // The filter is matched literally, as in the contains() check above
        val m = Pattern.compile(Pattern.quote(filter.toLowerCaseLocale())).matcher(fullString.toLowerCaseLocale())
        while (m.find()) {
            spannable.setSpan(
                ForegroundColorSpan(colorCode),
                m.start(),
                m.start() + filter.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        text = spannable
    }
}

public fun String.toLowerCaseLocale(): String = lowercase(LocaleHelper.getLocale())

public fun String.parseInput(): RequestBody {
    // Wraps the string as a request body with the multipart/form-data media type.
    return toRequestBody(MultipartBody.FORM)
}

public fun String.toUpperCaseLocale(): String = uppercase(LocaleHelper.getLocale())

public fun Any.stringResource(@StringRes string: Int): String {
    // LanguageStore is initialized with the application before every lookup. The receiver is not
    // used.
    return LocoApplication.getInstance().let {
        LanguageStore.initialize(it)
        it.getString(string)
    }
}

public fun ViewGroup.disableParentAnimation() {
    // Requires a LayoutTransition on the group, for example from animateLayoutChanges, because the
    // property is read without a null check.
    this.layoutTransition.setAnimateParentHierarchy(false)
}

public fun View.animateRotation(fromDegree: Float, toDegree: Float) {
    val rotation = ObjectAnimator.ofFloat(this@animateRotation, "rotation", fromDegree, toDegree)
    rotation.duration = 150
    rotation.start()
}

public fun View.setEnabledWithClick(enable: Boolean, clickListener: View.OnClickListener?) {
    isEnabled = enable
    setOnClickListener(clickListener)
    // Disabled views are drawn at half opacity. The listener is set whatever enable is.
    alpha = if (enable) 1f else 0.5f
}

/**
 * Only direct children change; grandchildren keep their state.
 */
public fun ViewGroup.setChildrenEnabled(enabled: Boolean) {
    val childCount = this.childCount
    if (childCount > 0) {
        var i = 0
        while (i < childCount) {
            val child = this.getChildAt(i)
            child.isEnabled = enabled
            i++
        }
    }
}

public fun Activity?.showStatusBar() {
    // API 30 and above use the insets controller; older versions switch from fullscreen flags back
    // to forced non-fullscreen. A null activity does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        this?.window?.insetsController?.show(WindowInsets.Type.statusBars())
    } else {
        this?.window?.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        this?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}

public fun Activity?.hideStatusBar() {
    this?.window?.hideSystemBars()
}

public fun Window?.hideSystemBars() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        this?.insetsController?.run {
            // Bars hidden this way can be brought back for a while with a swipe. Only the status
            // bars are hidden.
            systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsets.Type.statusBars())
        }
    } else {
        this?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}

fun View.tintView() {
    KeyboardUtils.hideKeyboard(this, context)
}

public fun TextView.insertImageSpan(atText: String, @DrawableRes iconResId: Int) {
    val spannableText = SpannableStringBuilder(text)

    val index = text.indexOf(atText)
    // Only the first occurrence of atText is replaced with the drawable, and nothing happens if
    // the text is absent.
    if (index < 0) return
    spannableText.setSpan(
        ImageSpan(context, iconResId),
        index,
        index + atText.length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )

    setText(spannableText, TextView.BufferType.SPANNABLE)
}

fun TabLayout.setTabTypeface(hasFocus: Boolean, i: Int) {
    // The first child must be a ViewGroup. The deeper casts are safe casts, so a tab with a
    // different layout is skipped without error.
    val tabView = (getChildAt(0) as ViewGroup).getChildAt(i) as? LinearLayout
    val tab = tabView?.getChildAt(1) as? TextView
    if (hasFocus) {
        tab?.typeface = Typeface.DEFAULT_BOLD
    } else {
        tab?.typeface = Typeface.SANS_SERIF
    }
}

public fun RecyclerView.getFirstAndLastVisiblePositions(): RangeValue<Int?, Int?> {
    // Both ends are null when the layout manager is not a LinearLayoutManager. An empty list
    // yields RecyclerView.NO_POSITION, which is -1.
    val manager = layoutManager as? LinearLayoutManager
    val firstVisible = manager?.findFirstVisibleItemPosition()
    val lastVisible = manager?.findLastVisibleItemPosition()

    return RangeValue(firstVisible, lastVisible)
}

public fun Bitmap.resizeToDp(sizeDp: Int): Bitmap {
    val size = DeviceInfo.dpToPx(sizeDp, LocoApplication.getInstance().applicationContext).toInt()
    // The result is square at the dp size converted to pixels, so a non-square source is
    // stretched. Filtering is on.
    return Bitmap.createScaledBitmap(this, size, size, true)
}

public fun LocoTextInputEditText.togglePasswordVisibility(pwdShowImage: ImageView) {
    // A null transformation means the text is showing, so it switches to password masking;
    // otherwise it unmasks. The cursor is then put at the end of the text.
    if (transformationMethod == null) {
        transformationMethod = PasswordTransformationMethod()
        pwdShowImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_show_password_black))
    } else {
        transformationMethod = null
        pwdShowImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_hide_password_black))
    }
    setSelection(text?.length ?: 0)
}

/**
 * For example, "en_US" becomes "en-US". Without an underscore the same string is returned.
 */
public fun String.underscoreToDash(): String {
    if (this.contains("_"))
        return this.replace("_", "-")
    return this
}

public fun String.dashToUnderscore(): String {
    if (this.contains("-"))
        return this.replace("-", "_")
    return this
}

/**
 * Uses a whole 1609 m per mile, so 2 miles gives 3218. Long arithmetic keeps large counts from
 * overflowing Int.
 */
public fun Int.milesToMeters(): Long = this * 1609L
public fun Int.kmToMeters(): Long = this * 1000L
public fun Long.secondsToMillis(): Long = this * 1_000L
/**
 * Integer division truncates, so 1999 ms gives 1 s.
 */
public fun Long.millisToSeconds(): Long = this / 1_000L

/**
 * Only the first occurrence of each link text is made clickable. Null pairs, null texts and texts
 * not found are skipped. The builder is returned and not set on the view, so the caller must
 * assign it.
 */
fun TextView.linkifyText(links: Array<Pair<String?, View.OnClickListener?>?>, text: String): SpannableStringBuilder {
    movementMethod = LinkMovementMethod.getInstance()
    val spannableString = SpannableStringBuilder(text)
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Before the link's listener runs, the selection is collapsed to position 0 and
                // the view is redrawn.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link?.second?.onClick(view)
            }
        }
        if (link == null) continue
        val span = link.first ?: continue
        val startIndexOfLink = text.indexOf(span)
        if (startIndexOfLink < 0) continue
        spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + span.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannableString
}

/**
 * Reads ViewPager2's private field "x" as its RecyclerView by reflection, then triples the Int in
 * RecyclerView's field "m0". If either field name or type differs, this throws.
 */
fun ViewPager2.boostPagerFling() {
    val viewPager2Class = ViewPager2::class.java
    val recyclerViewField = viewPager2Class.getDeclaredField("x")
    recyclerViewField.isAccessible = true
    val recyclerView = recyclerViewField[this] as RecyclerView
    val pagerTouchSlopField = RecyclerView::class.java.getDeclaredField("m0")
    pagerTouchSlopField.isAccessible = true
    val touchSlop = pagerTouchSlopField[recyclerView] as Int
    pagerTouchSlopField[recyclerView] = touchSlop * 3
}

public fun Any.registerEventBus() {
    // EventBus throws on a second registration of the same subscriber, so the check makes repeated
    // calls harmless.
    EventBus.getDefault().takeIf { !it.isRegistered(this) }?.register(this)
}

public fun Any.unregisterEventBus() {
    EventBus.getDefault().takeIf { it.isRegistered(this) }?.unregister(this)
}

/** Registers [subscriber] on the default bus unless it already is. */
@JvmName("registerSubscriber")
public fun registerEventBus(subscriber: Any) = subscriber.registerEventBus()

/** Unregisters [subscriber] from the default bus if it is registered. */
@JvmName("unregisterSubscriber")
public fun unregisterEventBus(subscriber: Any) = subscriber.unregisterEventBus()

/**
 * Upper-cases the first character and lower-cases the rest, so "hELLO" becomes "Hello". The string
 * must be non-empty, because this[0] throws on "".
 */
public fun String.capitalize(): String {
    return this[0].toString().toUpperCaseLocale() + this.substring(1).toLowerCaseLocale()
}

/**
 * Both margins are 10 raw pixels, not dp. If search_edit_frame is missing or not a LinearLayout,
 * nothing changes.
 */
public fun SearchView.adjustSearchViewMargins() {
    val searchEditFrame = findViewById<View>(R.id.search_edit_frame) as? LinearLayout

    val magIcon = searchEditFrame?.findViewById<ImageView>(R.id.search_mag_icon)
    val linearLayoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.MATCH_PARENT
    )
    linearLayoutParams.setMargins(10, 0, 0, 0)
    magIcon?.layoutParams = linearLayoutParams

    val editParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    editParams.setMargins(10, 0, 0, 0)
    searchEditFrame?.layoutParams = editParams

}
