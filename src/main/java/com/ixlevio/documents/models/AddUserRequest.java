/*
 * Immutable body for adding a user, with the same contact and password pair as the consigner body
 * plus an email, and name in place of first and last name. The constructor stores all six values
 * unchecked, and Gson writes them under their annotated keys.
 */
package com.ixlevio.documents.models;

import com.google.gson.annotations.SerializedName;

/** Body of POST v5/user from the document search's "add user" form. */
public class AddUserRequest implements AddEntityRequestModel {
    @SerializedName("name")
    private final String name;
    @SerializedName("email")
    private final String email;
    @SerializedName("country_code")
    private final String countryCode;
    @SerializedName("phone_number")
    private final String phoneNumber;
    @SerializedName("password")
    private final String password;
    @SerializedName("password_confirmation")
    private final String passwordConfirmation;

    public AddUserRequest(String name, String email, String countryCode, String phoneNumber,
                          String password, String passwordConfirmation) {
        this.name = name;
        this.email = email;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;
    }
}
