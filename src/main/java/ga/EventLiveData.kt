package ga

import androidx.lifecycle.MutableLiveData

/** A LiveData that view models publish results and events on, from any thread. */
class EventLiveData<T> : MutableLiveData<T>() {
    fun publish(value: T) = postValue(value)
}
