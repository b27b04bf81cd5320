package user

/**
 * Each getter returns a base URL string; implementations decide its source.
 */
interface ServerUrls {
    fun getClusterUrl(): String
    fun getWebSocketUrl(): String
    fun getVahaanWebUrl(): String

}
