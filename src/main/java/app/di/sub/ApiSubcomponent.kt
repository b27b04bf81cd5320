package app.di.sub

import dagger.Subcomponent

/** A sub-graph of app.di.AppComponent, created with its module [ApiSubcomponentBuilder]. */
@Subcomponent(modules = [ApiSubcomponentBuilder::class])
interface ApiSubcomponent
