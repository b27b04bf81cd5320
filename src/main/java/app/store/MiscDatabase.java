package app.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite file behind {@link MiscStore}: one table, miscellaneous, whose rows hold a model as
 * JSON (data) under its type (type_id) and its unique id within that type (unique_id).
 */
public class MiscDatabase extends SQLiteOpenHelper {

    private static final String NAME = "loco.db";
    private static final int VERSION = 1;

    private static MiscDatabase instance;

    private MiscDatabase(Context context) {
        super(context.getApplicationContext(), NAME, null, VERSION);
    }

    public static synchronized MiscDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new MiscDatabase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE miscellaneous (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "type_id INTEGER NOT NULL, unique_id TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS miscellaneous");
        onCreate(db);
    }
}
