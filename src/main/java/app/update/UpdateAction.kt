/*
 * Three outcomes of an update decision: update, reset or none.
 */
package app.update

enum class UpdateAction {
    UPDATE,
    RESET,
    NONE
}
