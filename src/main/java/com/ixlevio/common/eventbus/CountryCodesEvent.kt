/*
 * Event carrying a possibly null list of country code models with its message.
 */
package com.ixlevio.common.eventbus

import com.ixlevio.common.model.CountryCodesModel

class CountryCodesEvent(message: String, val countryCodes: List<CountryCodesModel>?) :
    BaseEvent(message) {
}
