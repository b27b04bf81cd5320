package app.store

import android.content.Context
import com.ixlevio.solsaRel.model.AlertsDao
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.db.AppDatabase

/**
 *An AlertsDao object. We provide a single instance of the Dao all over the application
 */
object AlertsDaoProvider {
    private val context: Context = LocoApplication.getInstance().applicationContext
    /**
     * Built once, on first access to this object, so every caller shares the same AlertsDao.
     */
    val alertsDao: AlertsDao = AppDatabase.getInstance(context).alertsDao()
}
