package app.navigation

/** Clicks on the rows of the document lists, handed to the screen that owns the list. */
interface DocumentNavigationListener {
    fun openDocument(
        document_url: String?,
        document_type: String?,
        template_id: Long?,
        document_id: Long?,
        is_action_required: Boolean?,
    )

    /**
     * A row was tapped: [position] is the document id; [isImageLoadEvent] true means the reminder
     * label was tapped (with [isTemplateSelected] true when a reminder exists), false opens the
     * document.
     */
    fun onTemplateClick(position: Int?, isImageLoadEvent: Boolean?, isTemplateSelected: Boolean?)
}
