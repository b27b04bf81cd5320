package converter;

import android.content.ContentValues;

import com.google.gson.Gson;

import javax.inject.Inject;

/**
 * A model as a row of the miscellaneous table: its type, its unique id and the model itself as
 * JSON in the data column.
 */
public class ContentValuesMapper {

    protected final Gson gson = new Gson();

    @Inject
    public ContentValuesMapper() {
    }

    public ContentValues toContentValues(Object model, int typeId, String uniqueId) {
        ContentValues values = toUpdateValues(model);
        values.put("type_id", typeId);
        values.put("unique_id", uniqueId);
        return values;
    }

    /** The data column only, for updating a row in place. */
    public ContentValues toUpdateValues(Object model) {
        ContentValues values = new ContentValues();
        values.put("data", gson.toJson(model));
        return values;
    }
}
