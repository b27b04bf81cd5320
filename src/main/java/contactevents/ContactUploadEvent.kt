package contactevents

import com.ixlevio.common.eventbus.BaseEvent

/**
 * Posted by ContactsHelper when the phone's contacts reached the server
 * ("on_contact_response_success") or did not ("on_contact_response_failure").
 */
class ContactUploadEvent(message: String) : BaseEvent(message)
