package com.ixlevio.vehicle1.model

/** The answer of GET v5/trucks/{id}/device_details: the device's details as they are. */
class DeviceDetailResponseModel : DeviceDetails()
