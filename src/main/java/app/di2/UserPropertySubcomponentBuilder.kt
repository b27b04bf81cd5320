package app.di2

import dagger.Module

/** The module handed to AppComponent's factory method when it creates a [UserPropertyInjector]. */
@Module
class UserPropertySubcomponentBuilder
