package com.ixlevio.solsaRel.model

import q7.c_2

/**
 * isSuccess is nullable, so null must be handled apart from true and false.
 */
data class SubscriptionEntityListResponse(

    @c_2("success")
    val isSuccess: Boolean? = null,

    @c_2("results")
    val entityResultList: List<EntityListDataModel>? = null

)
