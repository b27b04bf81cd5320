/*
 * Turns the current row of a cursor into a model by parsing the JSON text in its "data" column
 * with the inherited gson. Each to… method is read with a fixed model class. The cursor must
 * already be positioned on a row, because the mapper never moves it.
 */
package mapping;

import android.database.Cursor;

import com.ixlevio.fuel.FuelCardItem;
import com.ixlevio.landing.dashboard.model.wallet.Wallet;
import com.ixlevio.landing.vehiclefragment.model.Vehicle;
import com.ixlevio.taltazo.model.TaltaZo;
import com.ixlevio.vehicle1.model.VehicleState;

import javax.inject.Inject;

import converter.ContentValuesMapper;

/** Rows of the miscellaneous table to models (from the JSON in the data column) and back. */
public class ModelMapper extends ContentValuesMapper {

    @Inject
    public ModelMapper() {
    }

    private <T> T read(Cursor cursor, Class<T> type) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no "data"
        // column. A null string in that column makes Gson return null.
        return gson.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("data")), type);
    }

    public TaltaZo toTaltaZo(Cursor cursor) {
        return read(cursor, TaltaZo.class);
    }

    public FuelCardItem toFuelCard(Cursor cursor) {
        return read(cursor, FuelCardItem.class);
    }

    public Vehicle toVehicle(Cursor cursor) {
        return read(cursor, Vehicle.class);
    }

    public VehicleState toVehicleState(Cursor cursor) {
        return read(cursor, VehicleState.class);
    }

    public Wallet toWallet(Cursor cursor) {
        return read(cursor, Wallet.class);
    }
}
