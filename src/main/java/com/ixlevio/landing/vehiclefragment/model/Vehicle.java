/*
 * Gson fills the annotated fields, including driver_id and active_duty, which are declared at the
 * end. getUniqueId serves Alert2 and doesSearchPresent serves SearchableItem. The movement
 * accessors neither store their values here nor read them from here: getters read the nested
 * Location and return null when there is none, while setters go through locationForWrite, which
 * creates that Location on first write. dataExpiryTime is transient, so Gson neither reads nor
 * writes it.
 */
package com.ixlevio.landing.vehiclefragment.model;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.sensor.model.SensorData;
import com.ixlevio.taltazo.model.TaltazoTransactionDetail;
import com.ixlevio.user.data.model.UnitModel;
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail;
import com.ixlevio.vehicle1.duty.model.Company;

import java.util.List;

import model.Alert2;
import com.ixlevio.common.base.SearchableItem;

/**
 * A vehicle of the fleet as GET v2/vehicles sends it. The movement fields (status, since, speed,
 * last status change) travel inside its location; the accessors here read and write them there.
 */
public class Vehicle implements Alert2, SearchableItem {

    /**
     * Returned by getUniqueId, the identity that Alert2 users see.
     */
    @SerializedName("unique_id")
    private String uniqueId;

    @SerializedName("vehicle_number")
    private String vehicleNumber;

    /**
     * The three booleans are primitive, so a key missing from the JSON reads as false.
     */
    @SerializedName("is_gps_installed")
    private boolean gpsInstalled;

    @SerializedName("is_expired")
    private boolean expired;

    @SerializedName("is_expiring")
    private boolean expiring;

    /**
     * The boxed Integer and Long fields, unlike the booleans, stay null when their key is absent.
     */
    @SerializedName("state")
    private Integer state;

    @SerializedName("expiry_date")
    private Long expiryDate;

    @SerializedName("renewal_status")
    private Integer renewal_status;

    /**
     * Holds the movement fields. It stays null until the JSON supplies it or a movement setter
     * creates it.
     */
    @SerializedName("location")
    private Location location;

    @SerializedName("today_report")
    private TodayReport todayReport;

    @SerializedName("last_taltazo_transaction")
    private TaltazoTransactionDetail lastTaltazoTransaction;

    @SerializedName("sensors")
    private List<SensorData> sensorDataList;

    @SerializedName("icon_details")
    private VehicleIconDetail vehicleIcon;

    /**
     * Has no setter; only Gson sets it, and it defaults to false.
     */
    @SerializedName("uses_immobilization")
    private boolean usesImmobilization;

    /**
     * Has no setter; it stays null when the key is absent.
     */
    @SerializedName("vehicle_permissions")
    private Long vehiclePermissions;

    /** When the held data goes stale; 0 marks it stale at once. */
    private transient long dataExpiryTime;

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    /** The vehicle pickers' search: the vehicle number containing the query, ignoring case. */
    @Override
    public boolean doesSearchPresent(String query) {
        // A null or empty query matches every vehicle. Otherwise, for example, "ka01" matches
        // "KA01AB1234", and a vehicle with no number matches nothing. Both sides are lowercased
        // with the default locale.
        return query == null || query.isEmpty()
                || (vehicleNumber != null && vehicleNumber.toLowerCase().contains(query.toLowerCase()));
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public boolean isGpsInstalled() {
        return gpsInstalled;
    }

    public void setGpsInstalled(boolean gpsInstalled) {
        this.gpsInstalled = gpsInstalled;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isExpiring() {
        return expiring;
    }

    public void setExpiring(boolean expiring) {
        this.expiring = expiring;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /** When the tracking subscription ends (ended), epoch milliseconds. */
    public Long getExpiryDate() {
        return expiryDate;
    }

    public Integer getRenewal_status() {
        return renewal_status;
    }

    public void setRenewal_status(Integer renewal_status) {
        this.renewal_status = renewal_status;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Creates an empty Location on first write and keeps it, so later getters see the values
     * written. The getters never call it, so reading creates nothing.
     */
    private Location locationForWrite() {
        if (location == null) location = new Location();
        return location;
    }

    public Integer getMovementStatus() {
        // Null when there is no location, and also when the location holds no status.
        return location == null ? null : location.getMovementStatus();
    }

    public void setMovementStatus(Integer movementStatus) {
        // A null status is skipped and does not create a location. The other movement setters pass
        // null on, so, for example, setSpeed(null) on a vehicle without a location still creates
        // an empty one.
        if (movementStatus != null) locationForWrite().setMovementStatus(movementStatus);
    }

    public String getMovementSince() {
        return location == null ? null : location.getMovementSince();
    }

    public void setMovementSince(String movementSince) {
        locationForWrite().setMovementSince(movementSince);
    }

    public UnitModel getSpeed() {
        return location == null ? null : location.getSpeed();
    }

    public void setSpeed(UnitModel speed) {
        locationForWrite().setSpeed(speed);
    }

    public Long getStatusLastUpdated() {
        return location == null ? null : location.getStatusLastUpdated();
    }

    public void setStatusLastUpdated(Long statusLastUpdated) {
        locationForWrite().setStatusLastUpdated(statusLastUpdated);
    }

    public TodayReport getTodayReport() {
        return todayReport;
    }

    public void setTodayReport(TodayReport todayReport) {
        this.todayReport = todayReport;
    }

    public TaltazoTransactionDetail getLastTaltazoTransaction() {
        return lastTaltazoTransaction;
    }

    public void setLastTaltazoTransaction(TaltazoTransactionDetail lastTaltazoTransaction) {
        this.lastTaltazoTransaction = lastTaltazoTransaction;
    }

    public List<SensorData> getSensorDataList() {
        return sensorDataList;
    }

    public void setSensorDataList(List<SensorData> sensorDataList) {
        this.sensorDataList = sensorDataList;
    }

    public VehicleIconDetail getVehicleIcon() {
        return vehicleIcon;
    }

    public void setVehicleIcon(VehicleIconDetail vehicleIcon) {
        this.vehicleIcon = vehicleIcon;
    }

    public boolean isUsesImmobilization() {
        return usesImmobilization;
    }

    public Long getVehiclePermissions() {
        return vehiclePermissions;
    }

    /**
     * Transient, so a freshly parsed vehicle holds 0, which its field comment defines as stale at
     * once, until setDataExpiryTime runs.
     */
    public long getDataExpiryTime() {
        return dataExpiryTime;
    }

    public void setDataExpiryTime(long dataExpiryTime) {
        this.dataExpiryTime = dataExpiryTime;
    }

    /** The id of the driver assigned to the vehicle, if any. */
    @SerializedName("driver_id")
    private Long driver;

    /** The company the vehicle's driver is on duty for, if any. */
    @SerializedName("active_duty")
    private Company activeDuty;

    /**
     * Has no setter; null when the JSON has no driver_id.
     */
    public Long getDriver() {
        return driver;
    }

    /**
     * Null when no duty is active or the key is absent.
     */
    public Company getActiveDuty() {
        return activeDuty;
    }

    public void setActiveDuty(Company activeDuty) {
        this.activeDuty = activeDuty;
    }
}
