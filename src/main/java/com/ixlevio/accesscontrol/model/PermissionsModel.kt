/*
 * Holds a parsed permissions answer: Gson fills allPermissions from the "all_permissions" object,
 * and each kind of record is read into the permissions type that its JSON key maps to.
 */
package com.ixlevio.accesscontrol.model

import com.google.gson.annotations.SerializedName

/** What the account may do, per kind of record (GET v2/permissions). */
class PermissionsModel(
    @SerializedName("all_permissions")
    val allPermissions: AllPermissions? = null
) {
    /**
     * A field is null when its key is missing from the answer, so callers must read null as not
     * stated; most kinds share ReadWritePermissions, and alerts, fastags, wallet, consigners and
     * drivers add their own flags to it.
     */
    class AllPermissions(
        @SerializedName("alerts") val alerts: AlertsPermissions? = null,
        @SerializedName("consigners") val consigners: ReadWriteAssignPermissions? = null,
        @SerializedName("device_installation") val deviceInstallation: ReadWritePermissions? = null,
        @SerializedName("documents") val documents: ReadWritePermissions? = null,
        @SerializedName("drivers") val drivers: ReadWriteAssignPermissions? = null,
        @SerializedName("fastags") val fastags: FASTagsPermissions? = null,
        @SerializedName("geofences") val geofences: ReadWritePermissions? = null,
        @SerializedName("maintenance") val maintenance: ReadWritePermissions? = null,
        @SerializedName("password") val password: PasswordPermissions? = null,
        @SerializedName("prepaid_cards") val prepaidCards: ReadWritePermissions? = null,
        @SerializedName("support_issues") val supportIssues: ManagePermissions? = null,
        @SerializedName("users") val users: ReadWritePermissions? = null,
        @SerializedName("wallet") val wallet: WalletPermissions? = null
    )
}
