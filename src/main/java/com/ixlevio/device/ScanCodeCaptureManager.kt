package com.ixlevio.device

import android.app.Activity
import androidx.lifecycle.LifecycleObserver
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import device.data.DeviceMessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * Runs the camera scan of the device code screen. A read code is not returned as the activity's
 * result (the library's default, which also closes the screen): it is posted as
 * DeviceMessageEvent("notify_barcode_capture_success", result) and the screen stays open; the
 * scanner is paused until decode() is called again.
 */
class ScanCodeCaptureManager(
    activity: Activity,
    barcodeView: DecoratedBarcodeView?
) : CaptureManager(activity, barcodeView), LifecycleObserver {

    override fun returnResult(rawResult: BarcodeResult) {
        EventBus.getDefault().post(DeviceMessageEvent("notify_barcode_capture_success", rawResult))
    }
}
