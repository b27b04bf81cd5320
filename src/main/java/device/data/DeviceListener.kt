/*
 * Callback contract for progress updates and device assignment or unassignment results.
 */
package device.data

import devices.DeviceResponse

interface DeviceListener {
    fun onStatusChanged(progress: Int)
    fun onDeviceAssigned(deviceResponse: DeviceResponse)
    fun onDeviceUnassigned(deviceResponse: DeviceResponse)
}
