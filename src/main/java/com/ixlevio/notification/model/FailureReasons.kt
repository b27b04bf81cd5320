package com.ixlevio.notification.model

/** Why a received push was not shown: reason is the text stored in failure_reason. */
enum class FailureReasons(val reason: String) {
    TITLE_OR_DECS_IS_NULL("title_or_desc_is_null"),
    PAGE_IS_BLANK("page_is_blank"),
    USER_IS_NOT_LOGGED_IN("user_is_not_logged_in")
}
