package events

import com.ixlevio.common.eventbus.BaseEvent

/** Outcome of a brand-profile fetch: "brand_profile_fetched" with the profile, or "brand_profile_fetch_error". */
class BrandProfileEvent(message: String, obj: Any?) : BaseEvent(message, obj)
