/*
 * Holds a statement builder, settings mapper, content-values mapper and Gson as lateinit
 * properties, which throw if read before they are assigned.
 */
package app.store

import com.google.gson.Gson
import mapping.SettingsMapper
import query.StatementBuilder
import converter.ContentValuesMapper

class AppServices() : BaseDao() {

    lateinit var primaryApi: StatementBuilder
    lateinit var secondaryApi: SettingsMapper
    lateinit var tertiaryApi: ContentValuesMapper
    lateinit var gson: Gson

    companion object
}
