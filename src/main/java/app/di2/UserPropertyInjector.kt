package app.di2

import dagger.Subcomponent

/** A sub-graph of app.di.AppComponent, created with its module [UserPropertySubcomponentBuilder]. */
@Subcomponent(modules = [UserPropertySubcomponentBuilder::class])
interface UserPropertyInjector
