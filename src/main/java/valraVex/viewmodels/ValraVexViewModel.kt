/*
 * Holds one reminder being edited and passes work on it to a repository that is injected inside
 * init. deleteReminder and updateReminder call the repository only when the held reminder has both
 * a documentId and an id. Otherwise they return null without a call. fetchCondition also needs a
 * condition id and a held reminder. modifyConditionListWithValidatedData and setNotifications
 * change the held reminder in place, so they must run before updateReminder for their changes to
 * be sent.
 */
package valraVex.viewmodels

import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import com.ixlevio.valraVex.models.ValraVex
import com.ixlevio.valraVex.models.ValraVexCondition
import app.recipients.SubscriptionNotification
import com.ixlevio.valraVex.data.ValraVexRepository
import javax.inject.Inject

class ValraVexViewModel : ViewModel() {
    var reminder: ValraVex? = null
    var enabled: Boolean? = false

    init {
        AppComponent.getInstance().getComponent().inject(this)
    }

    /**
     * This property has no initializer, so even though it is declared after init, the value
     * injected inside init is not reset.
     */
    @Inject lateinit var valraVexRepository: ValraVexRepository

    fun deleteReminder() = reminder?.documentId?.let { docId ->
        reminder?.id?.let { id ->
            valraVexRepository.deleteReminder(docId, id)
        }
    }

    fun fetchReminder(documentId: Int, reminderId: Int) =
        valraVexRepository.fetchReminder(documentId, reminderId)

    fun fetchCondition(conditionId: Int?) = conditionId?.let { cId ->
        reminder?.let { reminder ->
            valraVexRepository.fetchCondition(cId, reminder)
        }
    }

    /**
     * Example trace: A(id, value) is kept, B(id, null value) is kept with destroy set to true,
     * C(no id, value) is kept, and D(no id, null value) is dropped.
     */
    fun modifyConditionListWithValidatedData() {
        // Runs on the calling thread, so reminderConditions is replaced before this call returns.
        run {
            val list = ArrayList<ValraVexCondition>()
            reminder?.reminderConditions?.forEach { condition ->
                val cond = condition.id?.let {
                    val res = condition.value?.let {
                        list.add(condition)
                    }
                    // res is null only when value is null, because ArrayList.add returns true.
                    if (res == null) {
                        //If condition is invalid then destroy it
                        condition.destroy = true
                        list.add(condition)
                    } else true
                }
                // cond is null only when id is null, because both branches above yield a Boolean.
                if (cond == null) {
                    //Conditions without an id are kept only when they have a value
                    if (condition.value != null) {
                        list.add(condition)
                    }
                }
            }
            reminder?.reminderConditions = list
        }
    }

    fun updateReminder() = reminder?.let { reminder ->
        reminder.documentId?.let { docId ->
            reminder.id?.let { reminderId ->
                valraVexRepository.updateReminder(docId, reminderId, reminder)
            }
        }
    }

    /**
     * Replaces the whole notification list, and null is stored as given.
     */
    fun setNotifications(notifications: ArrayList<SubscriptionNotification>?) {
        reminder?.reminderNotifications = notifications
    }


}
