package imaging

import config.RemoteConfig

/**
 * The address to load an image from: a full URL as it is, a path the server gave ("icons/truck.png")
 * under the server's base URL. The inverse (light-on-dark) variant of an icon is the file of the
 * same name with "_inverse" before its extension.
 */
object ImageUrlResolver {

    fun resolve(url: String, isInverse: Boolean?): String {
        val name = if (isInverse == true) {
            val dot = url.lastIndexOf('.')
            if (dot > url.lastIndexOf('/')) url.substring(0, dot) + "_inverse" + url.substring(dot) else url + "_inverse"
        } else {
            url
        }
        return if (name.startsWith("http://") || name.startsWith("https://")) {
            name
        } else {
            RemoteConfig.getInstance().getBaseUrl() + name.removePrefix("/")
        }
    }
}
