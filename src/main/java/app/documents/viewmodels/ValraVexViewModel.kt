/*
 * Keeps one nullable ValraVex in memory and fetches its details from the injected
 * ValraVexRepository.
 */
package app.documents.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import network.Resource
import com.ixlevio.valraVex.data.ValraVexRepository
import com.ixlevio.valraVex.models.ValraVex
import javax.inject.Inject

class ValraVexViewModel : ViewModel() {
    @Inject
    lateinit var valraVexRepository: ValraVexRepository

    private var reminder: ValraVex? = null

    fun getReminder() = reminder

    fun setReminder(value: ValraVex?) {
        reminder = value
    }

    init {
        AppComponent.getInstance().getComponent().inject16(this)
    }

    /**
     * Returns null without calling the repository when documentId or the stored reminder is null,
     * so setReminder must run with a non-null value first.
     */
    fun fetchReminder(documentId: Int?): LiveData<Resource<ValraVex>>? {
        return documentId?.let {
            reminder?.let { reminder ->
                valraVexRepository.getReminderDetails(it, reminder)
            }
        }
    }
}
