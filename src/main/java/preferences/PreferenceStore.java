package preferences;

import android.content.Context;

import com.google.gson.Gson;
import com.ixlevio.common.application.LocoApplication;

import java.util.HashMap;
import java.util.Map;

import prefs.PrefsStore;

/**
 * The app's key-value stores, each one SharedPreferences file:
 * <ul>
 * <li>the default store (also reached as the user and app store): the signed-in user's session,
 * settings and onboarding flags; it is wiped on logout;</li>
 * <li>the secondary store: rating prompt state, kept across logins;</li>
 * <li>the non-deleting store: device-level values (push token, update flags, language dialog),
 * never wiped;</li>
 * <li>named stores for other tables of values (getInstance(name)).</li>
 * </ul>
 */
public class PreferenceStore {

    public static final String DEFAULT_FILE = "loco_prefs";
    public static final String SECONDARY_FILE = "loco_prefs_secondary";
    public static final String NON_DELETING_FILE = "loco_prefs_non_deleting";

    private static final Map<String, PreferenceStore> STORES = new HashMap<>();
    private static final Gson GSON = new Gson();

    private final PrefsStore store;

    private PreferenceStore(PrefsStore store) {
        this.store = store;
    }

    /** The file's PrefsStore, which the dependency graph hands out. */
    public PrefsStore getStore() {
        return store;
    }

    /** The store kept in the named file, opened once per process. */
    public static synchronized PreferenceStore getInstance(String fileName) {
        PreferenceStore found = STORES.get(fileName);
        if (found == null) {
            Context context = LocoApplication.getContext();
            found = new PreferenceStore(new PrefsStore(fileName, context, GSON));
            STORES.put(fileName, found);
        }
        return found;
    }

    public static PreferenceStore getPreferences(String fileName) {
        return getInstance(fileName);
    }

    public static PreferenceStore getInstance() {
        return getInstance(DEFAULT_FILE);
    }

    public static PreferenceStore instance() {
        return getInstance();
    }

    public static PreferenceStore get() {
        return getInstance();
    }

    public static PreferenceStore getDefault() {
        return getInstance();
    }

    public static PreferenceStore getDefaultStore() {
        return getInstance();
    }

    public static PreferenceStore getDefaultInstance() {
        return getInstance();
    }

    public static PreferenceStore getUserInstance() {
        return getInstance();
    }

    /** The default store, or null before the application has started. */
    public static PreferenceStore getInstanceOrNull() {
        try {
            return getInstance();
        } catch (RuntimeException notStarted) {
            return null;
        }
    }

    public static PreferenceStore getSecondaryStore() {
        return getInstance(SECONDARY_FILE);
    }

    public static PreferenceStore getAppInstance() {
        return getInstance();
    }

    public static PreferenceStore getInstanceForNonDeletingPrefs() {
        return getInstance(NON_DELETING_FILE);
    }

    public String getString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    public String getNullableString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    public String getData(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return store.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return store.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    public boolean hasKey(String key) {
        return store.contains(key);
    }

    public void putString(String key, String value) {
        store.putString(key, value);
    }

    public void putInt(String key, int value) {
        store.putInt(key, value);
    }

    public void putLong(String key, long value) {
        store.putLong(key, value);
    }

    public void putBoolean(String key, boolean value) {
        store.putBoolean(key, value);
    }

    /**
     * Stores a value by its type: Boolean, Integer, Long, Float and String as themselves, any
     * other object as its JSON text; null removes the key.
     */
    public void put(String key, Object value) {
        if (value == null) {
            store.remove(key);
        } else if (value instanceof Boolean) {
            store.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            store.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            store.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            store.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            store.putString(key, (String) value);
        } else {
            store.putObject(value, key);
        }
    }

    public void putValue(String key, Object value) {
        put(key, value);
    }

    public void setValue(String key, Object value) {
        put(key, value);
    }

    public void set(String key, Object value) {
        put(key, value);
    }

    public void remove(String key) {
        store.remove(key);
    }

    /** Removes every key of this store's file. */
    public void clear() {
        store.clear();
    }
}
