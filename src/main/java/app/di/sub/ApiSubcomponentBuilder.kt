package app.di.sub

import dagger.Module

/** The module handed to AppComponent's factory method when it creates a [ApiSubcomponent]. */
@Module
class ApiSubcomponentBuilder
