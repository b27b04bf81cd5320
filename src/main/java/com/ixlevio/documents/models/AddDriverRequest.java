/*
 * Immutable body for adding a driver. The constructor stores name, country code and phone number
 * as given, and Gson serializes them under their annotated keys.
 */
package com.ixlevio.documents.models;

import com.google.gson.annotations.SerializedName;

/** Body of POST v5/driver from the document search's "add driver" form. */
public class AddDriverRequest implements AddEntityRequestModel {
    @SerializedName("name")
    private final String name;
    @SerializedName("country_code")
    private final String countryCode;
    @SerializedName("phone_number")
    private final String phoneNumber;

    public AddDriverRequest(String name, String countryCode, String phoneNumber) {
        this.name = name;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }
}
