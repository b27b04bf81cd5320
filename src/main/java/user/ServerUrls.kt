/*
 * Declares the nullable cluster, web socket and vahaan web URLs that implementations supply.
 */
package user

interface ServerUrls {
    val clusterUrl: String?
    val webSocketUrl: String?
    val vahaanWebUrl: String?

}
