package com.ixlevio.common.base

/** The screens' base class under the other names subclasses use: see [BaseScreen]. */
typealias BaseFragment = BaseScreen
typealias BaseFragment2 = BaseScreen
typealias BaseUiFragment = BaseScreen
typealias BaseSearchFragment = BaseScreen
