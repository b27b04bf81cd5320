/*
 * Limit warnings with integer codes; 3 is skipped, so codes go 0, 1, 2, 4, 5.
 */
package payments

enum class LimitWarning(val enumvalue: Int) {
    DAILY_LIMIT_WILL_BE_EXCEEDED(0),
    PER_TXN_LIMIT_WILL_BE_EXCEEDED(1),
    ALREADY_EXCEEDED_TODAYS_LIMIT(2),
    OWN_ACCOUNT_HAVING_LESS_BALANCE(4),
    LAST_TXN_IN_PROGRESS(5);

}
