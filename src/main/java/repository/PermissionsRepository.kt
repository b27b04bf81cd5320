/*
 * Keeps two permission sets, tab permissions and record permissions, in step between the server, a
 * local table and event subscribers. loadPermissions reads each type from the DAO on an IO
 * coroutine and posts it, and it fetches from the network any type that has no row.
 * refreshPermissions always goes to the network. A successful fetch both upserts the body as JSON
 * and posts it, so subscribers get the same event shape whether the data came from the table or
 * the server. hasStoredPermissions and clearPermissions block their caller until the DAO call
 * returns.
 */
package repository

import android.content.Context
import app.util.AppLogger
import com.google.gson.Gson
import com.ixlevio.accesscontrol.model.NavigationTabsPermissionsModel
import com.ixlevio.accesscontrol.model.PermissionsData
import com.ixlevio.accesscontrol.model.PermissionsModel
import com.ixlevio.common.db.AppDatabase
import com.ixlevio.network.http.RetrofitCallback
import events.PermissionsReceivedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.api.FleetApiService
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response
import javax.inject.Inject

/**
 * The account's permissions: the tab permissions (GET v2/permissions/navbar) and the record
 * permissions (GET v2/permissions), each kept as JSON in the permissions_response table (type 0
 * and 1) and handed to PermissionsManager as a PermissionsReceivedEvent. Database work runs off
 * the main thread.
 */
class PermissionsRepository @Inject constructor(
    private val httpApiService: FleetApiService,
    private val context: Context
) {
    /**
     * One Gson instance serialises bodies in store and parses stored JSON back in loadPermissions,
     * so both directions use the same mapping.
     */
    private val gson = Gson()
    /**
     * Nothing in this class cancels this scope, so the launches in loadPermissions and store are
     * not tied to any screen's lifecycle.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * This is a getter, so each access asks AppDatabase.getInstance for the DAO again instead of
     * holding one.
     */
    private val dao
        get() = AppDatabase.getInstance(context).permissionsDao()

    /**
     * True only when rows of both types exist. runBlocking makes the caller wait for the queries,
     * and the second query is skipped when the first returns false.
     */
    fun hasStoredPermissions(): Boolean = runBlocking(Dispatchers.IO) {
        dao.isPermissionExistByType(TYPE_NAV_BAR) && dao.isPermissionExistByType(TYPE_ALL)
    }

    fun clearPermissions() {
        // Blocks the caller until dao.deleteAll returns.
        runBlocking(Dispatchers.IO) { dao.deleteAll() }
    }

    /** Hands over the stored permissions of each type; a type not stored is fetched from the server. */
    fun loadPermissions() {
        // Both types are handled one after the other in the same coroutine. A missing type only
        // enqueues a fetch, so that type's event can arrive after the other type's stored event.
        scope.launch {
            val navBar = dao.getPermissionsByType(TYPE_NAV_BAR)?.permissionsData
            if (navBar != null) {
                // The stored JSON is parsed back into the same model class that the server call
                // returns.
                post(NAV_BAR_RECEIVED, gson.fromJson(navBar, NavigationTabsPermissionsModel::class.java))
            } else {
                fetchNavBarPermissions()
            }
            val all = dao.getPermissionsByType(TYPE_ALL)?.permissionsData
            if (all != null) {
                post(ALL_RECEIVED, gson.fromJson(all, PermissionsModel::class.java))
            } else {
                fetchAllPermissions()
            }
        }
    }

    /** Fetches both kinds from the server again. */
    fun refreshPermissions() {
        // The two requests are enqueued together, so their answers may arrive in either order.
        // Neither method reads the table first.
        fetchNavBarPermissions()
        fetchAllPermissions()
    }

    private fun fetchNavBarPermissions() {
        httpApiService.getNavbarPermissions().enqueue(object : RetrofitCallback<NavigationTabsPermissionsModel>() {
            override fun handleSuccess(
                call: Call<NavigationTabsPermissionsModel>,
                response: Response<NavigationTabsPermissionsModel>
            ) {
                // A success with no body stores and posts nothing, so the type stays missing and
                // the next loadPermissions asks the server again.
                val body = response.body() ?: return
                // store only launches the write, so the post below can run before the row is
                // saved.
                store(TYPE_NAV_BAR, body)
                post(NAV_BAR_RECEIVED, body)
            }

            override fun handleFailure(call: Call<NavigationTabsPermissionsModel>, t: Throwable) {
                // A failure is only logged and no event is posted, so subscribers hear nothing for
                // this type.
                AppLogger.logWarning("navbar permissions not fetched: ${t.message}")
            }
        })
    }

    private fun fetchAllPermissions() {
        httpApiService.getPermissions().enqueue(object : RetrofitCallback<PermissionsModel>() {
            override fun handleSuccess(call: Call<PermissionsModel>, response: Response<PermissionsModel>) {
                // Same handling as the tab permissions: a success with no body is dropped.
                val body = response.body() ?: return
                store(TYPE_ALL, body)
                post(ALL_RECEIVED, body)
            }

            override fun handleFailure(call: Call<PermissionsModel>, t: Throwable) {
                AppLogger.logWarning("permissions not fetched: ${t.message}")
            }
        })
    }

    /**
     * Serialises the whole body with gson and writes it under the given type on the IO scope. The
     * caller does not wait for the write to finish.
     */
    private fun store(type: Int, permissions: Any) {
        scope.launch { dao.upsert(PermissionsData(type, gson.toJson(permissions))) }
    }

    private fun post(message: String, permissions: Any?) {
        // The message string tells subscribers which type arrived. The model rides along as the
        // payload.
        EventBus.getDefault().post(PermissionsReceivedEvent(message, permissions))
    }

    /**
     * The type numbers key the table rows, and the message strings label the events.
     */
    private companion object {
        const val TYPE_NAV_BAR = 0
        const val TYPE_ALL = 1
        const val NAV_BAR_RECEIVED = "nav_bar_permissions_received_success"
        const val ALL_RECEIVED = "all_permissions_received_success"
    }
}
