package com.ixlevio.device.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.binding.DeviceCodeScannerBinding
import network.Resource
import app.ui.colors.hide
import app.ui.colors.registerEventBus
import app.ui.colors.show
import app.ui.colors.unregisterEventBus
import com.journeyapps.barcodescanner.BarcodeResult
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.device.ScanCodeCaptureManager
import device.data.DeviceMessageEvent
import device.search.DeviceSearchResponse
import devicelist.SerialNumberViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Scans a device code, looks up the device by the scanned serial number and opens its details
 * screen.
 */
class DeviceCodeScannerFragment : BaseFragment() {
    private var binding: DeviceCodeScannerBinding? = null
    private var captureManager: ScanCodeCaptureManager? = null
    private var flashEnabled = false

    private val viewModel: SerialNumberViewModel by viewModels()

    override fun onFragmentViewInflated() {
        setScreenTitle(getString(R.string.scan_device_title))
        binding?.barcodeView?.statusView?.hide()
        setupFlashToggle()
        observeScanResult()
        startScanner()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DeviceCodeScannerBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // A new capture manager is created every time the views are initialized, so the old one is
        // destroyed and detached from the lifecycle here.
        captureManager?.onDestroy()
        captureManager?.let { lifecycle.removeObserver(it) }
        captureManager = null
    }

    override fun onPause() {
        super.onPause()
        // Scan events are only received while the fragment is resumed.
        unregisterEventBus(this)
        captureManager?.onPause()
    }

    override fun onResume() {
        super.onResume()
        registerEventBus(this)
        captureManager?.onResume()
    }

    override fun getScreenName(): String {
        return "Device Details Fragment"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedEvent(event: DeviceMessageEvent) {
        // Only the capture-success message is handled, and its payload must be a BarcodeResult or
        // the cast throws.
        if (event.message == "notify_barcode_capture_success") {
            val result = event.`object` as BarcodeResult
            // The loader stays visible until the lookup result reaches handleDeviceLookup.
            binding?.progressLayout?.loaderLayout?.show()
            viewModel.searchBySerialNumber(result.result.text)
        }
    }


    private fun startScanner() {
        captureManager = ScanCodeCaptureManager(requireActivity(), binding?.barcodeView)
        captureManager?.let { lifecycle.addObserver(it) }
        // The capture manager reads its settings from an Intent, so the fragment arguments are
        // copied into one as extras.
        captureManager?.initializeFromIntent(Intent().putExtras(requireArguments()), null)
        captureManager?.decode()
    }

    private fun setupFlashToggle() {
        binding?.flashButton?.setOnClickListener(::toggleFlash)
    }

    private fun toggleFlash(v: View) {
        // flashEnabled mirrors the torch state, so the icon always shows the current mode.
        if (flashEnabled) {
            binding?.barcodeView?.setTorchOff()
            setFlashIcon(R.drawable.ic_flash_off)
            flashEnabled = false
        } else {
            binding?.barcodeView?.setTorchOn()
            setFlashIcon(R.drawable.ic_flash_on)
            flashEnabled = true
        }
    }

    private fun setFlashIcon(flashIcon: Int) {
        binding?.flashButton?.setImageDrawable(ContextCompat.getDrawable(requireContext(), flashIcon))
    }

    private fun observeScanResult() {
        viewModel.resultLiveData.let { result ->
            if (result.hasActiveObservers().not()) {
                result.observe(viewLifecycleOwner, Observer { resource ->
                    handleDeviceLookup(resource)
                })
            }
        }
    }

    private fun handleDeviceLookup(resource: Resource<DeviceSearchResponse>) {
        // Navigation happens only when the response carries a device id.
        resource.data?.deviceId?.toInt()?.let { deviceId ->
            binding?.progressLayout?.loaderLayout?.hide()
            binding?.errorText?.hide()
            val action = R.id.action_deviceCodeScannerFragment_to_deviceDetailsFragment
            val bundles = Bundle()
            bundles.putInt("device_id", deviceId)
            navigate(action, bundles)
        }

        resource.error?.let { error ->
            binding?.progressLayout?.loaderLayout?.hide()
            binding?.errorText?.show()
            // After a failed lookup the scanner is resumed and decoding restarts so another code
            // can be scanned.
            captureManager?.let {
                it.onResume()
                it.decode()
            }
        }
    }

}
