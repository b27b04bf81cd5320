/*
 * Gson fills the five per-entity-type counts from the vehicle, company, driver, others and user
 * keys. The fields are primitive ints, so a key missing from the response leaves its count at 0
 * rather than null. The getters only read.
 */
package com.ixlevio.documents.models;

import com.google.gson.annotations.SerializedName;

/** GET v5/documents/types/count: how many documents each entity type holds. */
public class DocumentCount {
    @SerializedName("vehicle")
    private int vehicle;
    @SerializedName("company")
    private int company;
    @SerializedName("driver")
    private int driver;
    @SerializedName("others")
    private int others;
    @SerializedName("user")
    private int user;

    public int getVehicle() {
        return vehicle;
    }

    public int getCompany() {
        return company;
    }

    public int getDriver() {
        return driver;
    }

    public int getOthers() {
        return others;
    }

    public int getUser() {
        return user;
    }
}
