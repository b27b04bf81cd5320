package com.ixlevio.fuel

/** Where the user chose to take an attachment from. */
enum class FileSource {
    OPEN_DEFAULT_CAMERA,
    OPEN_DEFAULT_GALLERY,
    OPEN_DEFAULT_FILE,
}
