package app.store;

import android.database.sqlite.SQLiteDatabase;

import app.util.CursorHelper;
import dagger.MembersInjector;

public final class BaseDaoInjector implements MembersInjector<BaseDao> {
	/**
	 * Both fields must be set before any query, because getDatabase dereferences database without
	 * a null check.
	 */
	public static void setCursorHelper(BaseDao instance, CursorHelper cursorHelper) {
		instance.cursorHelper = cursorHelper;
	}

	public static void setDatabase(BaseDao instance, SQLiteDatabase database) {
		instance.database = database;
	}
}
