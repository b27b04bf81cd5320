package com.ixlevio.drivers.model.creation

/** Answer of POST v2/driver, PUT v2/driver/{driver_id} and the assign/unassign calls; callers read no field of it. */
class DriverCreateResponse
