/*
 * Wraps one private SharedPreferences file named by fileName. Getters read from it directly, and
 * each put, remove or clear goes through one editor and calls apply(). apply() updates memory at
 * once and writes to disk in the background. putObject stores a value as Gson JSON text, and
 * getGson exposes the same Gson so callers can parse that text back.
 */
package prefs

import android.content.Context
import com.google.gson.Gson

class PrefsStore(private val fileName: String, context: Context, private val gson: Gson) {

    companion object {
    }

    private val prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
    /**
     * A single editor is created once and reused by every write method.
     */
    private val editor = prefs.edit()

    private fun saveString(key: String?, value: String?) {
        editor.putString(key, value)
        editor.apply()
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return prefs.getInt(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return prefs.getLong(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String?): String? {
        return prefs.getString(key, defaultValue)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    fun getText(key: String, defaultValue: String?): String? {
        // Reads the same string as getString, so a key written by putObject returns its JSON text
        // here.
        return prefs.getString(key, defaultValue)
    }

    fun getGson(): Gson {
        return gson
    }

    fun <T> putObject(value: T, key: String) {
        val json = gson.toJson(value)
        saveString(key, json)
    }

    fun putInt(key: String, value: Int) {
        editor.putInt(key, value)
        editor.apply()
    }

    fun putLong(key: String, value: Long) {
        editor.putLong(key, value)
        editor.apply()
    }

    fun putString(key: String, value: String?) {
        editor.putString(key, value)
        editor.apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun putFloat(key: String, value: Float) {
        editor.putFloat(key, value)
        editor.apply()
    }

    fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    fun remove(key: String) {
        editor.remove(key)
        editor.apply()
    }

    /** Removes every key of this file. */
    fun clear() {
        editor.clear()
        editor.apply()
    }
}
