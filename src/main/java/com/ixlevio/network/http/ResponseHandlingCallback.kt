/*
 * Routes a Retrofit response by HTTP status: codes matching either ResponseCodes success value go
 * to handleSuccess, and every other code goes to handleFailure with a Throwable built from the
 * error body. Subclasses supply both handlers.
 */
package com.ixlevio.network.http

import app.util.ErrorMessages
import app.date.ResponseCodes
import retrofit2.Response
import retrofit2.Call

abstract class ResponseHandlingCallback<T : Any> : RetrofitCallback<T>() {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val code = response.code()

        val isSuccess = ResponseCodes.successCodeOne == code || ResponseCodes.successCodeTwo == code

        if (isSuccess) {
            handleSuccess(call, response)
        } else {
            // The two failure codes take their message from the nested dataBody.errorMessage of
            // parseLoginErrorResponse; all remaining codes use ErrorMessages.parseErrorMessage.
            val isFailure = ResponseCodes.failureCodeOne == code || ResponseCodes.failureCodeTwo == code

            if (isFailure) {
                val errorMessage = parseLoginErrorResponse(response.errorBody()?.string())?.dataBody?.errorMessage
                handleFailure(call, Throwable(errorMessage))
            } else {
                val errorMessage = ErrorMessages.parseErrorMessage(response.errorBody()?.string())
                handleFailure(call, Throwable(errorMessage))
            }
        }

    }
}
