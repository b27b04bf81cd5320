package app.history.model

/** One passbook row: a timeline entry or an alert (the passbook's own model, under the name its list code uses). */
typealias TimelineAlertItem = passbook.PassbookModel
