package app.di.sub

import dagger.Module

/** The module handed to AppComponent's factory method when it creates a [ViewModelSubcomponent]. */
@Module
class ViewModelSubcomponentBuilder
