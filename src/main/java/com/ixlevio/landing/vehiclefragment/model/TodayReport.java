package com.ixlevio.landing.vehiclefragment.model;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.user.data.model.UnitModel;

/**
 * Distance and running/stopped time of a vehicle over a period (today, or the last hour). Times are
 * in milliseconds and may be null.
 */
public class TodayReport {

    @SerializedName("distance")
    private UnitModel distance;

    @SerializedName("running_time")
    private Long runningTime;

    @SerializedName("halt_time")
    private Long stoppageTime;

    public UnitModel getDistance() {
        return distance;
    }

    public Long getRunningTime() {
        return runningTime;
    }

    public Long getStoppageTime() {
        return stoppageTime;
    }
}
