/*
 * Gson body that describes this device when its push token is registered: the token, a device
 * identifier, app and OS versions, last location, hardware, screen and network details, and a
 * free-form data string. Each field is a plain String with a getter and setter. A Gson instance
 * with default settings leaves out fields that are null.
 */
package com.ixlevio.notification.model;

import com.google.gson.annotations.SerializedName;

public class RegisterFCMDeviceIdConfig {

    /**
     * Sent as device_identifier with whatever value the caller sets; nothing in this class reads a
     * hardware address.
     */
    @SerializedName("device_identifier")
    private String macAddress;

    @SerializedName("token")
    private String deviceToken;

    /**
     * androidVersion is sent as app_version, while osVersion below is sent as android_version, so
     * the JSON keys, not the field names, show which value is which.
     */
    @SerializedName("app_version")
    private String androidVersion;

    /**
     * Location is a single string, so the caller chooses how coordinates are formatted.
     */
    @SerializedName("last_known_location")
    private String location;

    @SerializedName("device_model")
    private String model;

    @SerializedName("device_brand")
    private String brand;

    @SerializedName("device_manufacturer")
    private String manufacturer;

    @SerializedName("device_product")
    private String product;

    @SerializedName("screen_size")
    private String screenSize;

    @SerializedName("network_type")
    private String networkType;

    @SerializedName("network_provider")
    private String networkProvider;

    @SerializedName("android_version")
    private String osVersion;

    /**
     * data is sent as a plain string, so structured content must be serialised before it is set.
     */
    @SerializedName("data")
    private String data;

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getNetworkProvider() {
        return networkProvider;
    }

    public void setNetworkProvider(String networkProvider) {
        this.networkProvider = networkProvider;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
