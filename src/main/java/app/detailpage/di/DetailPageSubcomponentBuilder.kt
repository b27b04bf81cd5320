package app.detailpage.di

import dagger.Module

/** The module handed to AppComponent's factory method when it creates a [DetailPageSubcomponent]. */
@Module
class DetailPageSubcomponentBuilder
