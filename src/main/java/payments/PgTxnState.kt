/*
 * Pg transaction states, with codes 0, 3, 6 and 9.
 */
package payments

enum class PgTxnState(val enumValue: Int) {
    INITIATED(0),
    SUCCEEDED(3),
    FAILED(6),
    DELAYED(9)
}
