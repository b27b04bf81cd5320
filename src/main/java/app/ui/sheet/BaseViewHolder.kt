package app.ui.sheet

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixlevio.R
import org.greenrobot.eventbus.EventBus

/**
 * The base of the report screens' controllers. It holds the screen's loader (R.id.progress_bar) and
 * state message (R.id.text_error_string), found once the views are bound; a pull on R.id.swipeContainer
 * or a tap on the message refreshes. The controller is on the event bus from initialize() to release().
 */
abstract class BaseViewHolder(val rootView: View) {

    lateinit var stateView: StateView
        private set

    private var loader: View? = null

    /** The same state message under the name the asset report uses. */
    val sheet: StateView
        get() = stateView

    /** The same state message under the name the driver list uses. */
    val emptyState: StateView
        get() = stateView

    /** Puts the controller on the event bus, so its report events reach it. */
    fun initialize() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    /** Takes the controller off the event bus. */
    open fun release() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /** Finds the loader and the state message in [view], wires refreshing, and loads the data. */
    fun bindViews(view: View) {
        loader = view.findViewById(R.id.progress_bar)
        stateView = StateView(view.findViewById(R.id.text_error_string))
        stateView.textView?.setOnClickListener { refresh() }
        view.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)?.setOnRefreshListener {
            view.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)?.isRefreshing = false
            refresh()
        }
        loadData()
    }

    fun initView(view: View) = bindViews(view)

    /** The same as [bindViews], under the name the driver list uses. */
    fun initDriverMap(view: View) = bindViews(view)

    fun showLoader() {
        loader?.visibility = View.VISIBLE
    }

    fun hideLoader() {
        loader?.visibility = View.GONE
    }

    fun showProgress() = showLoader()

    fun hideProgress() = hideLoader()

    /** Fetches the controller's data; results come back as events. */
    open fun loadData() {}

    /** Shows the loader and loads again. */
    open fun refresh() {
        stateView.dismiss()
        showLoader()
        loadData()
    }

    // The wallet passbooks' names for the same parts.

    private var refreshLayout: SwipeRefreshLayout? = null

    /** Puts the controller on the event bus (the passbooks' name for [initialize]). */
    fun setUp() = initialize()

    /** Finds the loader, the state message and the pull-to-refresh container in [view]; a pull calls [onRefresh]. */
    fun initViews(view: View) {
        loader = view.findViewById(R.id.progress_bar)
        stateView = StateView(view.findViewById(R.id.text_error_string))
        refreshLayout = view.findViewById(R.id.swipeContainer)
        refreshLayout?.setOnRefreshListener { onRefresh() }
    }

    /** Called on a pull to refresh set up by [initViews]; loads again unless a controller does more. */
    open fun onRefresh() = refresh()

    val progressView: View
        get() = loader!!

    val progressBar: View
        get() = progressView

    val emptyView: StateView
        get() = stateView

    val passbookStatus: StateView
        get() = stateView

    val swipeRefreshLayout: SwipeRefreshLayout
        get() = refreshLayout!!

    val swipeContainer: SwipeRefreshLayout
        get() = swipeRefreshLayout

    fun hideLoading() = hideLoader()
    /** The same as [refresh]. */
    fun reset() = refresh()

    /** A message shown in place of the data: a title, a description and what to do, one per line. */
    class StateView(val textView: TextView?) {
        fun setMessage(title: String, description: String, action: String) = setMessages(title, description, action)

        fun showMessage(title: String, description: String, action: String) = setMessages(title, description, action)

        fun showPlaceholder() = display()

        fun clear() = dismiss()

        fun setMessages(title: String, description: String, action: String) {
            textView?.text = listOf(title, description, action).filter { it.isNotEmpty() }.joinToString("\n")
        }

        fun setup(title: String, description: String, action: String) = setMessages(title, description, action)

        fun setTexts(title: String, description: String, action: String) = setMessages(title, description, action)

        /** Shows [image] above the message (null removes it). */
        fun setImage(image: Drawable?) {
            textView?.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null)
        }

        /** Shows the message with its action line (the last line set), which a tap carries out. */
        fun showAction() = display()

        fun display() {
            textView?.visibility = View.VISIBLE
        }

        fun dismiss() {
            textView?.visibility = View.GONE
        }

        fun show() = display()

        fun hide() = dismiss()
    }
}
