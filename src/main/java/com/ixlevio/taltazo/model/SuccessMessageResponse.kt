package com.ixlevio.taltazo.model

/** The body of calls that only confirm success (reminder delete, support issue, timezone); callers read no field of it. */
class SuccessMessageResponse
