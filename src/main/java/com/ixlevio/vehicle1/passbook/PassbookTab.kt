/*
 * Tags passbook tabs so the controller's listener can pick each tab's filter.
 */
package com.ixlevio.vehicle1.passbook

enum class PassbookTab {
    All,
    MOVING,
    STOPPED,
    ALERTS,
}
