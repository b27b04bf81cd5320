package unit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di.component.AppComponent
import com.ixlevio.user.data.model.UnitChangeResponse
import com.ixlevio.user.data.model.UnitsListModel
import javax.inject.Inject
import network.Resource
import preferences.PreferenceStore
import user.UserRepository

/**
 * The distance units the account may choose, the one picked on screen, and saving it. The save
 * button is enabled only while the pick differs from the stored unit.
 */
class UnitViewModel : ViewModel() {

    @Inject
    lateinit var userRepository: UserRepository

    init {
        AppComponent.getInstance().getComponent().inject(this)
    }

    val buttonEnabled = MutableLiveData(false)

    val unitsList: LiveData<Resource<UnitsListModel>> by lazy { userRepository.getDistanceUnits() }

    private var unitModels: List<UnitsListModel.DistanceUnit> = emptyList()

    /** The names shown in the list. */
    var units: List<String> = emptyList()
        private set

    /** The name of the unit picked on screen; the stored unit's until the user picks another. */
    var selectedUnit: String = ""
        private set

    fun setUnits(list: List<UnitsListModel.DistanceUnit>) {
        unitModels = list
        units = list.map { it.displayName() }
        val stored = PreferenceStore.getInstance().getString("distance_unit", null)
        selectedUnit = list.firstOrNull { it.unit == stored }?.displayName().orEmpty()
    }

    fun selectUnit(name: String) {
        selectedUnit = name
        val stored = PreferenceStore.getInstance().getString("distance_unit", null)
        buttonEnabled.value = unitModels.firstOrNull { it.displayName() == name }?.unit != stored
    }

    fun saveUnit(): LiveData<Resource<UnitChangeResponse>> {
        val unit = unitModels.first { it.displayName() == selectedUnit }
        return userRepository.changeUnit(unit.id)
    }

    private fun UnitsListModel.DistanceUnit.displayName(): String = name ?: unit.orEmpty()
}
