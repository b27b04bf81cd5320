/*
 * Acts as a single shared front over an injected MiscStore. Every method forwards to one store
 * call, except saveInitialData, which also clears the store first and writes two vehicle counts to
 * a preference store. The instance is created lazily, and its fields are filled by AppComponent
 * during construction.
 */
package com.ixlevio.common.manager;

import com.ixlevio.drivers.model.base.DriverModel;
import com.ixlevio.taltazo.model.TaltaZo;
import com.ixlevio.fuel.FuelCardItem;
import com.ixlevio.initlializer.model.InitialDataModel;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;
import com.ixlevio.vehicle1.model.VehicleState;

import java.util.List;

import javax.inject.Inject;

import app.di.component.AppComponent;
import converter.ContentValuesMapper;
import preferences.PreferenceStore;
import app.store.MiscStore;

public class DataManager2 {
    public final String className;
    /**
     * volatile, so the unlocked null check in getInstance sees a fully constructed instance.
     */
    private static volatile DataManager2 instance;
    @Inject
    MiscStore dataStore;
    @Inject
    ContentValuesMapper preferenceStore;

    /**
     * Injection runs inside the constructor, so AppComponent must be ready before the first
     * getInstance call; dataStore stays null until inject2 returns.
     */
    private DataManager2() {
        className = DataManager2.class.getName();
        AppComponent.getInstance().getComponent().inject2(this);
    }

    /**
     * Double-checked locking on the class object creates at most one instance, even when several
     * threads make the first call at once.
     */
    public static DataManager2 getInstance() {
        if (instance == null) {
            synchronized (DataManager2.class) {
                if (instance == null) {
                    instance = new DataManager2();
                }
            }
        }
        return instance;
    }


    public void updateDrivers(List<DriverModel> listDriver) {
        dataStore.updateDrivers(listDriver);
    }

    public void updateFuelEntries(List<FuelCardItem> listFuelEntry) {
        dataStore.updatePrepaidCards(listFuelEntry);
    }

    public void updateVehicles(List<Vehicle> listVehicle) {
        dataStore.updateVehicles(listVehicle);
    }

    public void updateDriver(DriverModel driverModel) {
        dataStore.updateDriverRow(driverModel);

    }

    public void updateTaltaZo(TaltaZo taltaZo) {
        dataStore.updateTaltaZoRow(taltaZo);
    }

    public void updateFasTags(List<TaltaZo> listTaltazo) {
        dataStore.updateFasTags(listTaltazo);
    }


    public void updateFuelEntry(FuelCardItem fuelCardItem) {
        dataStore.updatePrepaidCardRow(fuelCardItem);
    }

    public void updateVehicle(Vehicle vehicle) {
        dataStore.updateVehicleRow(vehicle);
    }

    public void clearStorage() {
        dataStore.clearMiscellaneous();
    }

    /**
     * The save methods go to the store's replace calls, while the update methods go to its update
     * calls.
     */
    public void saveFasTags(List<TaltaZo> listTaltazo) {
        dataStore.replaceTaltaZoRecords(listTaltazo);
    }

    public void saveFuelEntries(List<FuelCardItem> listFuelEntry) {
        dataStore.replacePrepaidCardRecords(listFuelEntry);
    }

    public void saveVehicles(List<Vehicle> list) {
        dataStore.replaceVehicleRecords(list);
    }


    public InitialDataModel getInitialData() {
        return dataStore.loadInitialData();
    }

    public List<VehicleState> getVehicleStates() {
        return dataStore.loadVehicleStates();
    }

    /**
     * An empty list returns at once without touching the store; a null list throws
     * NullPointerException at isEmpty.
     */
    public void saveVehicleStates(List<VehicleState> listVehicleStates) {
        if (listVehicleStates.isEmpty())
            return;
        dataStore.replaceVehicleStates(listVehicleStates);
    }

    public boolean isDataAvailable() {
        String.valueOf(dataStore.hasData());
        return dataStore.hasData();
    }

    public void saveDrivers(List<DriverModel> drivers) {
        dataStore.replaceDrivers(drivers);
    }

    /**
     * Clears miscellaneous data before replaceAll, then stores the expired and expiring vehicle
     * counts under the Db_table_pref preferences. initialData and its vehicle super model must be
     * non-null, or this throws after the store has already been changed.
     */
    public void saveInitialData(InitialDataModel initialData) {
        dataStore.clearMiscellaneous();
        dataStore.replaceAll(initialData);
        PreferenceStore.getInstance("Db_table_pref").put("expired_vehicles", initialData.getVehicleSuperModel().getExpiredVehiclesCount());
        PreferenceStore.getInstance("Db_table_pref").put("expiring_vehicles", initialData.getVehicleSuperModel().getExpiringVehiclesCount());
    }

    /**
     * Uses the same empty-list guard as saveVehicleStates.
     */
    public void updateVehicleStates(List<VehicleState> listVehicleState) {
        if (listVehicleState.isEmpty())
            return;
        dataStore.updateVehicleStates(listVehicleState);
    }
}
