package com.ixlevio.notification

import q7.c_2

/**
 * Every field defaults to null so an empty meta object still parses. Only type is read here.
 */
data class MetaData(
    @c_2("amount")
    val amount: Double? = null,

    @c_2("pg_support_phone")
    val pgSupportPhone: String? = null,

    @c_2("status")
    val status: Int? = null,

    @c_2("txn_epoch")
    val txnEpoch: Long? = null,

    @c_2("txn_id")
    val txnId: String? = null,

    @c_2("type")
    val type: Int? = null
)
