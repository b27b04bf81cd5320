package analytics

import com.ixlevio.common.manager.data.TaltaZoDataManager

/**
 * The dashboard wallet cards' fastag (Taltazo) analytics: [initialize] marks that the cards are being built;
 * [fetchSubmitDocs], run once they are, logs how many of the fleet's tags have been applied for (documents
 * submitted), how many are active and how many were rejected.
 */
class TaltaZoHelper(private val provider: TaltaZoHelperProvider) {
    fun initialize() = AnalyticsLog.event("taltazo_wallet_cards")

    suspend fun fetchSubmitDocs() {
        val manager = provider.dataManager
        AnalyticsLog.event("taltazo_submitted_docs", "applied=${manager.appliedTaltazoCount()}",
            "active=${manager.activeTaltazoCount()}", "rejected=${manager.rejectedTaltazoCount()}")
    }
}

/** Hands [TaltaZoHelper] the fastag data it reports on. */
class TaltaZoHelperProvider private constructor() {
    val dataManager: TaltaZoDataManager
        get() = TaltaZoDataManager.getInstance()

    companion object {
        private val instance = TaltaZoHelperProvider()
        @JvmStatic fun getInstance() = instance
    }
}
