package com.ixlevio.common.widget.imageSelector

/** Sources an attachment picker offers: camera and gallery, or camera and file. */
enum class ImageSourceType {
    CAMERAGALLERY,
    CAMERAFILE,
}
