/*
 * Exception with no message or cause; only its type identifies it.
 */
package com.ixlevio.notification.fcm

class TokenEmptyException : Exception() {

    companion object
}
