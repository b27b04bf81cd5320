package yc

import app.pdf.DocumentDataManager
import app.ui.colors.getStringResource
import com.ixlevio.R
import com.ixlevio.common.model.ActionableTab

/**
 * The filter tabs of the all-documents list: one per kind of owner (vehicle, driver, consigner,
 * user, other), ids 1 to 5, each showing how many documents of that kind the cache holds.
 */
object DocumentFiltersProvider {

    suspend fun getFiltersList(): ArrayList<ActionableTab> {
        val manager = DocumentDataManager.getInstance()
        return arrayListOf(
            createTab(1, getStringResource(R.string.vehicle_document), manager.getVehicleDocuments().size),
            createTab(2, getStringResource(R.string.driver_document), manager.getDriverDocuments().size),
            createTab(3, getStringResource(R.string.consigner_document), manager.getCompanyDocuments().size),
            createTab(4, getStringResource(R.string.user_document), manager.getUserDocuments().size),
            createTab(5, getStringResource(R.string.other_document), manager.getOtherDocuments().size)
        )
    }

    private fun createTab(id: Int, name: String, count: Int): ActionableTab {
        val actionableTab = ActionableTab()
        actionableTab.id = id
        actionableTab.name = name
        actionableTab.type = 1.toByte()
        actionableTab.subTitle = count.toString()
        actionableTab.color = R.color.dark_gray
        return actionableTab
    }
}
