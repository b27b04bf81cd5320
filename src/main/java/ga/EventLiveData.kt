package ga

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData that view models publish results and events on, from any thread. Each value reaches an
 * observer once: a screen whose view comes back does not act on an event it already had.
 */
class EventLiveData<T> : MutableLiveData<T>() {
    private var pending = false

    fun publish(value: T) = postValue(value)

    override fun setValue(value: T) {
        pending = true
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) =
        super.observe(owner) { if (pending) { pending = false; observer.onChanged(it) } }
}
