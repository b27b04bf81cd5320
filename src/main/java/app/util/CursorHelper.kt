package app.util

import android.database.Cursor
import callbacks.CursorConsumer
import functions.CursorMapper
import javax.inject.Inject

/** Walks query results and closes the cursor when done. */
class CursorHelper @Inject constructor() {

    /** The first row read by [mapper], or null when there is no row. */
    fun <T> map(cursor: Cursor, mapper: CursorMapper<T, Cursor>): T? = cursor.use {
        if (it.moveToFirst()) mapper.map(it) else null
    }

    /** Hands every row, in order, to [consumer]. */
    fun consume(cursor: Cursor, consumer: CursorConsumer<Cursor>) = cursor.use {
        while (it.moveToNext()) consumer.onResponse(it)
    }
}
