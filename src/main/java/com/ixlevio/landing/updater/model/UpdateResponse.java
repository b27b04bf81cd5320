package com.ixlevio.landing.updater.model;

import q7.c_2;

/**
 * All fields are boxed and stay null until set. Unboxing a null Boolean or Integer throws
 * NullPointerException, so check before use.
 */
public class UpdateResponse {

    @c_2("force_update")
    private Boolean forceUpdate;

    @c_2("next_version")
    private Integer nextVersion;

    @c_2("update_available")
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
