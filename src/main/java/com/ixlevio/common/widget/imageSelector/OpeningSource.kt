package com.ixlevio.common.widget.imageSelector

/** What the file selector opens when its add tile is tapped; the selector's count attribute holds the ordinal. */
enum class OpeningSource {
    CAMERAONLY,
    GALERYONLY,
    CAMERAGALLERY,
    CAMERAFILE
}
