package app.di.sub

import dagger.Subcomponent

/** A sub-graph of app.di.AppComponent, created with its module [ScreenSubcomponentBuilder]. */
@Subcomponent(modules = [ScreenSubcomponentBuilder::class])
interface ScreenSubcomponent
