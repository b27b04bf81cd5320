package com.ixlevio.valraVex.models

/** The kinds of reminder condition, with the value the server uses for each. */
enum class ValraVexConditionKindEnum(val enumValue: String) {
    IN_ADVANCE("in_advance"),
    AFTER_DUE_DATE("after_due_date")
}
