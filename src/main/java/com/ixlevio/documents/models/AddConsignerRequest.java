/*
 * Immutable body for adding a consigner. Gson writes each field under its @SerializedName key, so
 * the annotation strings are what the server sees and the Java names can change freely. The
 * constructor stores its six arguments as given, in field order, with no checks; it does not
 * compare password with passwordConfirmation.
 */
package com.ixlevio.documents.models;

import com.google.gson.annotations.SerializedName;

/** Body of POST v5/company from the document search's "add consigner" form. */
public class AddConsignerRequest implements AddEntityRequestModel {
    @SerializedName("first_name")
    private final String firstName;
    @SerializedName("last_name")
    private final String lastName;
    @SerializedName("country_code")
    private final String countryCode;
    @SerializedName("phone_number")
    private final String phoneNumber;
    @SerializedName("password")
    private final String password;
    @SerializedName("password_confirmation")
    private final String passwordConfirmation;

    public AddConsignerRequest(String firstName, String lastName, String countryCode, String phoneNumber,
                               String password, String passwordConfirmation) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;
    }
}
