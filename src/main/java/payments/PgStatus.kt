/*
 * Pg states; the integer codes run 0 to 3, then 5.
 */
package payments

enum class PgStatus(val enumvalue: Int) {
    PG_DISABLED(0),
    PG_ENABLED(1),
    PG_ENABLED_BUT_NOT_ENOUGH_BALANCE(2),
    PG_ENABLED_BUT_LIMIT_EXHAUSTED(3),
    PG_PROCESSING(5)
}
