/*
 * Gson model of an update check: whether an update exists, whether it is forced, and the next
 * version number.
 */
package com.ixlevio.landing.updater.model;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are boxed, so a key missing from the JSON stays null and callers must check before
 * unboxing.
 */
public class UpdateResponse {

    @SerializedName("force_update")
    private Boolean forceUpdate;

    @SerializedName("next_version")
    private Integer nextVersion;

    @SerializedName("update_available")
    private Boolean updateAvailable;

    public Boolean getForceUpdate() {
        return forceUpdate;
    }

    public Integer getNextVersion() {
        return nextVersion;
    }

    public Boolean getUpdateAvailable() {
        return updateAvailable;
    }

    public void setForceUpdate(Boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setNextVersion(Integer nextVersion) {
        this.nextVersion = nextVersion;
    }

    public void setUpdateAvailable(Boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }
}
