/*
 * Four request kinds, each paired with a fixed integer code from 0 to 3.
 */
package features

enum class RequestKind(val enumValue: Int) {
    REQUEST_KIND_PHONE(0),
    REQUEST_KIND_EMAIL(1),
    REQUEST_KIND_MOBILE_DEEP_LINK(2),
    REQUEST_KIND_WHATSAPP_LINK(3)
}
