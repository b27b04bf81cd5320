/*
 * Stores several model types as rows of the single miscellaneous table and reads them back.
 * ModelMapper turns models into ContentValues and cursor rows into models, and QueryBuilder
 * supplies the SQL and bind arguments. Batch writes each run inside one BaseDao.runInTransaction
 * call, and reads collect one model per row through queryEach. Rows are matched by type id plus a
 * per-model key. The replace methods only insert; the replace...Records methods delete that type's
 * rows first.
 */
package app.store;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixlevio.drivers.model.base.DriverModel;
import com.ixlevio.taltazo.model.TaltaZo;
import com.ixlevio.fuel.FuelCardItem;
import com.ixlevio.initlializer.model.InitialDataModel;
import com.ixlevio.initlializer.model.VehicleSuperModel;
import com.ixlevio.landing.dashboard.model.wallet.Wallet;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;
import com.ixlevio.vehicle1.model.VehicleState;

import converter.ContentValuesMapper;
import mapping.ModelMapper;
import preferences.PreferenceStore;
import query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * All records share the miscellaneous table and are told apart by type_id: 0 vehicles, 2 wallets,
 * 3 vehicle states, 5 drivers, 7 TaltaZo records, 9 prepaid cards. Reads, writes and deletes for
 * one model must all use the same id.
 */
public class MiscStore extends BaseDao {

    /**
     * Converts each model to insert or update values and each cursor row back to a model; every
     * read and write here goes through it.
     */
    @Inject
    ModelMapper mapper;
    @Inject
    ContentValuesMapper converter;
    /**
     * Supplies the select, count and where-clause SQL and their argument arrays, taking the type
     * id as an int.
     */
    @Inject
    QueryBuilder queries;

    @Inject
    public MiscStore() {
    }

    /**
     * Maps the row the cursor is on and appends it, so list order follows the query's row order.
     */
    private void addTaltaZo(List<TaltaZo> taltaZoList, Cursor cursor) {
        taltaZoList.add(mapper.toTaltaZo(cursor));
    }

    private void addPrepaidCard(List<FuelCardItem> prepaidCardList, Cursor cursor) {
        prepaidCardList.add(mapper.toFuelCard(cursor));
    }

    private void addVehicle(List<Vehicle> vehicleList, Cursor cursor) {
        vehicleList.add(mapper.toVehicle(cursor));
    }

    private void addVehicleState(List<VehicleState> vehicleStateList, Cursor cursor) {
        vehicleStateList.add(mapper.toVehicleState(cursor));
    }

    private void addWallet(List<Wallet> walletList, Cursor cursor) {
        walletList.add(mapper.toWallet(cursor));
    }

    /**
     * Inserts one row per driver with type id 5, keyed by its unique id. It writes through the
     * database field directly: runInTransaction has already called getDatabase, so the reopen
     * check has run. Always returns 0, which replaceDrivers discards.
     */
    private Long insertDrivers(List<DriverModel> driverList) {
        for (DriverModel driverModel : driverList) {
            ContentValues insertValues = mapper.toContentValues(driverModel, 5, driverModel.getUniqueId());
            database.insert("miscellaneous", null, insertValues);
        }
        return 0L;
    }

    /**
     * Same pattern with type id 7: a list of two TaltaZo items adds two rows, each carrying its
     * own unique id.
     */
    private Long insertFasTags(List<TaltaZo> taltaZoList) {
        for (TaltaZo taltaZo : taltaZoList) {
            ContentValues insertValues = mapper.toContentValues(taltaZo, 7, taltaZo.getUniqueId());
            database.insert("miscellaneous", null, insertValues);
        }
        return 0L;
    }

    /**
     * Type id 9; an empty list inserts nothing, and the transaction still commits.
     */
    private Long insertPrepaidCards(List<FuelCardItem> prepaidCardList) {
        for (FuelCardItem prepaidCard : prepaidCardList) {
            ContentValues insertValues = mapper.toContentValues(prepaidCard, 9, prepaidCard.getUniqueId());
            database.insert("miscellaneous", null, insertValues);
        }
        return 0L;
    }

    private Long insertVehicleStates(List<VehicleState> vehicleStateList) {
        for (VehicleState vehicleState : vehicleStateList) {
            // Vehicle states are keyed by their numeric id rather than a unique id, which matches
            // the whereArgs of updateVehicleStateRow.
            ContentValues insertValues = mapper.toContentValues(vehicleState, 3, String.valueOf(vehicleState.getId()));
            database.insert("miscellaneous", null, insertValues);
        }
        return 0L;
    }

    /**
     * Type id 0, keyed by unique id. Existing rows are not removed, so calling this twice with one
     * list stores each vehicle twice unless a table constraint rejects the copy.
     */
    private Long insertVehicles(List<Vehicle> vehicleList) {
        for (Vehicle vehicle : vehicleList) {
            ContentValues insertValues = mapper.toContentValues(vehicle, 0, vehicle.getUniqueId());
            database.insert("miscellaneous", null, insertValues);
        }
        return 0L;
    }

    /**
     * Type id 2 matches loadWallets' typeArgs(2); any other number here would hide these rows from
     * loadWallets.
     */
    private Long insertWallets(List<Wallet> walletList) {
        for (Wallet wallet : walletList) {
            ContentValues insertValues = mapper.toContentValues(wallet, 2, wallet.getUniqueId());
            database.insert("miscellaneous", null, insertValues);
        }
        return 0L;
    }


    /**
     * Reads column 0 of the current row, where the count query puts its single result.
     */
    private static Long readLong(Cursor cursor) {
        return cursor.getLong(0);
    }

    /**
     * Updates each driver in turn inside the caller's transaction; a driver with no matching row
     * changes nothing, because update never inserts.
     */
    private Long updateDriverRows(List<DriverModel> driverList) {
        for (DriverModel driver : driverList) {
            updateDriverRow(driver);
        }
        return 0L;
    }

    private Long updateTaltaZoRows(List<TaltaZo> taltaZoList) {
        for (TaltaZo taltaZo : taltaZoList) {
            updateTaltaZoRow(taltaZo);
        }
        return 0L;
    }

    private Long updatePrepaidCardRows(List<FuelCardItem> prepaidCardList) {
        for (FuelCardItem prepaidCard : prepaidCardList) {
            updatePrepaidCardRow(prepaidCard);
        }
        return 0L;
    }

    private Long updateVehicleStateRows(List<VehicleState> vehicleStateList) {
        for (VehicleState vehicleState : vehicleStateList) {
            updateVehicleStateRow(vehicleState);
        }
        return 0L;
    }

    private Long updateVehicleRows(List<Vehicle> vehicleList) {
        for (Vehicle vehicle : vehicleList) {
            updateVehicleRow(vehicle);
        }
        return 0L;
    }

    /**
     * Runs outside any transaction and calls getDatabase first for its reopen check.
     */
    private void deleteByType(int typeId) {
        getDatabase();
        String[] whereArgs = {String.valueOf(typeId)};
        // Removes every row of one type: typeId 9, for example, deletes all prepaid cards and
        // leaves the other types in place.
        database.delete("miscellaneous", "type_id=?", whereArgs);
    }

    /**
     * Collects type 7 rows in cursor order. The result is never null: it is empty when nothing
     * matches, and empty or partly filled when queryEach catches an IllegalStateException.
     */
    private List<TaltaZo> loadFasTags() {

        List<TaltaZo> taltaZoList = new ArrayList<>();

        queryEach(queries.buildSelectQuery(), queries.typeArgs(7),
                (Cursor cursor) -> {

                    addTaltaZo(taltaZoList, cursor);

                });

        return taltaZoList;
    }

    private List<FuelCardItem> loadPrepaidCards() {

        List<FuelCardItem> prepaidCardList = new ArrayList<>();

        queryEach(queries.buildSelectQuery(), queries.typeArgs(9),
                (Cursor cursor) -> {

                    addPrepaidCard(prepaidCardList, cursor);

                });

        return prepaidCardList;
    }

    private List<Vehicle> loadVehicles() {

        List<Vehicle> vehicleList = new ArrayList<>();

        queryEach(queries.buildSelectQuery(), queries.typeArgs(0),
                (Cursor cursor) -> {

                    addVehicle(vehicleList, cursor);

                });

        return vehicleList;
    }

    private List<Wallet> loadWallets() {

        List<Wallet> walletList = new ArrayList<>();

        queryEach(queries.buildSelectQuery(), queries.typeArgs(2),
                (Cursor cursor) -> {

                    addWallet(walletList, cursor);

                });

        return walletList;
    }

    /**
     * Assembles vehicles, wallets, prepaid cards and TaltaZo records into one model; drivers and
     * vehicle states are left out. The expired and expiring counts come from the Db_table_pref
     * preferences rather than the table, and default to 0 when unset.
     */
    public InitialDataModel loadInitialData() {
        InitialDataModel initialDataModel = new InitialDataModel();
        List<Vehicle> vehicleList = loadVehicles();
        VehicleSuperModel vehicleSuperModel = new VehicleSuperModel();
        vehicleSuperModel.setVehicleList(vehicleList);
        vehicleSuperModel.setExpiredVehiclesCount(PreferenceStore.getPreferences("Db_table_pref").getInt("expired_vehicles", 0));
        vehicleSuperModel.setExpiringVehiclesCount(PreferenceStore.getPreferences("Db_table_pref").getInt("expiring_vehicles", 0));
        initialDataModel.setVehicleSuperModel(vehicleSuperModel);
        initialDataModel.setWallet(loadWallets());
        initialDataModel.setPrepaidCards(loadPrepaidCards());
        initialDataModel.setFasTags(loadFasTags());
        return initialDataModel;
    }

    public List<VehicleState> loadVehicleStates() {

        List<VehicleState> vehicleStateList = new ArrayList<>();

        queryEach(queries.buildSelectQuery(), queries.typeArgs(3),
                (Cursor cursor) -> {

                    addVehicleState(vehicleStateList, cursor);

                });

        return vehicleStateList;
    }

    /**
     * Only inserts, inside one transaction; existing type 7 rows stay, and replaceTaltaZoRecords
     * is the variant that deletes them first.
     */
    public void replaceFasTags(List<TaltaZo> taltaZoList) {
        runInTransaction(() -> insertFasTags(taltaZoList));
    }

    public void replaceWallets(List<Wallet> walletList) {
        runInTransaction(() -> insertWallets(walletList));
    }

    /**
     * Runs four separate transactions in this order, so a later failure does not undo earlier
     * ones; it deletes nothing and skips drivers and vehicle states. getVehicleSuperModel must not
     * return null, or the vehicle step throws after the prepaid cards and TaltaZo records are
     * already written.
     */
    public void replaceAll(InitialDataModel initialDataModel) {
        replacePrepaidCards(initialDataModel.getPrepaidCards());
        replaceFasTags(initialDataModel.getFasTags());
        replaceVehicles(initialDataModel.getVehicleSuperModel().getVehicleList());
        replaceWallets(initialDataModel.getWallet());

    }

    public void replaceDrivers(List<DriverModel> driverList) {
        runInTransaction(() -> insertDrivers(driverList));
    }

    public void replacePrepaidCards(List<FuelCardItem> prepaidCardList) {
        runInTransaction(() -> insertPrepaidCards(prepaidCardList));
    }

    public void replaceVehicleStates(List<VehicleState> vehicleStateList) {
        runInTransaction(() -> insertVehicleStates(vehicleStateList));
    }

    public void replaceVehicles(List<Vehicle> vehicleList) {
        runInTransaction(() -> insertVehicles(vehicleList));
    }

    public boolean hasData() {
        // True only when queryOne returns a count above zero. Null means
        // IllegalStateException was thrown or the mapping produced null.
        Long result = queryOne(queries.buildCountQuery(),
                (Cursor cursor) -> {

                    return readLong(cursor);

                });

        return result != null && result > 0;
    }

    /**
     * Updates existing driver rows in one transaction; drivers without a stored row are not added.
     */
    public void updateDrivers(List<DriverModel> driverList) {
        runInTransaction(() -> updateDriverRows(driverList));
    }

    /**
     * Matches on the unique id and type 7, so a TaltaZo whose unique id changed since it was
     * inserted updates nothing.
     */
    public void updateTaltaZoRow(TaltaZo taltaZo) {
        // The clause has placeholders; whereArgs gives their values.
        getDatabase().update("miscellaneous",
                mapper.toUpdateValues(taltaZo),
                queries.buildWhereClause(),
                queries.whereArgs(taltaZo.getUniqueId(), 7));
    }

    /**
     * When called directly this runs outside any transaction; updatePrepaidCards wraps a list of
     * these calls in one.
     */
    public void updatePrepaidCardRow(FuelCardItem fuelCard) {
        getDatabase().update("miscellaneous",
                mapper.toUpdateValues(fuelCard),
                queries.buildWhereClause(),
                queries.whereArgs(fuelCard.getUniqueId(), 9));
    }

    public void updateDriverRow(DriverModel driver) {
        getDatabase().update("miscellaneous",
                mapper.toUpdateValues(driver),
                queries.buildWhereClause(),
                queries.whereArgs(driver.getUniqueId(), 5));
    }

    public void updateFasTags(List<TaltaZo> taltaZoList) {
        runInTransaction(() -> updateTaltaZoRows(taltaZoList));
    }

    public void updatePrepaidCards(List<FuelCardItem> prepaidCardList) {
        runInTransaction(() -> updatePrepaidCardRows(prepaidCardList));
    }

    /**
     * A state with id 42 is matched by the string "42" and type 3, the same key
     * insertVehicleStates wrote for it.
     */
    public void updateVehicleStateRow(VehicleState vehicleState) {
        getDatabase().update("miscellaneous",
                mapper.toUpdateValues(vehicleState),
                queries.buildWhereClause(),
                queries.whereArgs(String.valueOf(vehicleState.getId()), 3));
    }

    public void updateVehicleStates(List<VehicleState> vehicleStateList) {
        runInTransaction(() -> updateVehicleStateRows(vehicleStateList));
    }

    public void updateVehicles(List<Vehicle> vehicleList) {
        runInTransaction(() -> updateVehicleRows(vehicleList));
    }

    public void updateVehicleRow(Vehicle vehicle) {
        getDatabase().update("miscellaneous",
                mapper.toUpdateValues(vehicle),
                queries.buildWhereClause(),
                queries.whereArgs(vehicle.getUniqueId(), 0));

    }

    /**
     * Deletes rows of every type in one statement, outside any transaction, unlike deleteByType,
     * which removes a single type.
     */
    public void clearMiscellaneous() {
        getDatabase().execSQL("delete from miscellaneous");
    }

    /**
     * The delete commits before the insert transaction starts, so between the two steps the table
     * holds no prepaid cards, and if the insert rolls back none remain.
     */
    public void replacePrepaidCardRecords(List<FuelCardItem> fuelCardItems) {
        this.deleteByType(9);
        this.replacePrepaidCards(fuelCardItems);
    }

    /**
     * Deletes type 7 rows, then inserts the list; with an empty list, no TaltaZo rows are left at
     * all.
     */
    public void replaceTaltaZoRecords(List<TaltaZo> taltaZoList) {
        this.deleteByType(7);
        this.replaceFasTags(taltaZoList);
    }

    public void replaceVehicleRecords(List<Vehicle> vehicleList) {
        this.deleteByType(0);
        this.replaceVehicles(vehicleList);
    }
}
