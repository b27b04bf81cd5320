package app.detailpage.di

import dagger.Subcomponent

/** A sub-graph of app.di.AppComponent, created with its module [DetailPageSubcomponentBuilder]. */
@Subcomponent(modules = [DetailPageSubcomponentBuilder::class])
interface DetailPageSubcomponent
