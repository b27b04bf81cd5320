package app.di.sub

import dagger.Subcomponent

/** A sub-graph of app.di.AppComponent, created with its module [ViewModelSubcomponentBuilder]. */
@Subcomponent(modules = [ViewModelSubcomponentBuilder::class])
interface ViewModelSubcomponent
