/*
 * Base for landing screens that reload data on matching EventBus messages and pass search text on
 * after a pause. Construction registers the controller and calls initViews; onDestroy cancels any
 * waiting query and unregisters. Subclasses supply the event to match, the reload and the query
 * handling.
 */
package landing

import androidx.appcompat.widget.SearchView
import app.ui.colors.registerEventBus
import app.ui.colors.unregisterEventBus
import com.ixlevio.common.eventbus.BaseEvent
import model.Alert2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class LandingController<T : Alert2> {

    init {
        // initViews runs from the base constructor, before subclass property initializers, so it
        // must not rely on subclass fields.
        registerEventBus(this)
        initViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnDataRefreshed(event: BaseEvent) {
        // Reloads on the subclass's current event message or the app-wide data success message,
        // whether or not the controller is active.
        if (event.message == getCurrentEvent()?.message
            || event.message == "app_data_received_success"
        ) {
            reloadData()
        }

    }

    private var refreshActive = false

    fun activate() {
        refreshActive = true
    }

    fun deactivate() {
        refreshActive = false
    }

    protected fun isActive() = refreshActive

    /** The query waiting to be passed on. */
    protected var queryJob: Job? = null


    protected fun createQueryListener(): SearchView.OnQueryTextListener {
        return object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                println("on text chnge text: $newText")
                // Waits briefly before passing the query on; a newer keystroke replaces the waiting one
                queryJob?.cancel()
                // Each change restarts a 500 ms wait on the main thread, so typing "abc" quickly
                // results in a single onQueryChanged("abc").
                queryJob = CoroutineScope(Dispatchers.Main).launch {
                    delay(500L)
                    onQueryChanged(newText)
                }

                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                println("on query submit: $query")
                queryJob?.cancel()
                queryJob = CoroutineScope(Dispatchers.Main).launch {
                    delay(500L)
                    onQueryChanged(query)
                }
                return true
            }


        }
    }


    open fun onDestroy() {
        queryJob?.cancel()
        queryJob = null
        unregisterEventBus(this)
    }

    abstract fun getCurrentEvent(): BaseEvent?
    abstract fun initViews()
    abstract fun reloadData()
    abstract fun onQueryChanged(query: String)


}
