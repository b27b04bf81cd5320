package app.date

/** The HTTP codes the response callbacks sort answers by: created or OK, and the sign-in failures. */
object ResponseCodes {
    const val successCodeOne = 200
    const val successCodeTwo = 201
    const val failureCodeOne = 401
    const val failureCodeTwo = 422
}
