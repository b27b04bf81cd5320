package com.ixlevio.fuel

/** Asked by the application form when the user wants to attach an image. */
interface AttachmentSourceCallback {
    fun onAttachmentRequested()
}
