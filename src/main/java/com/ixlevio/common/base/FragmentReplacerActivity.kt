package com.ixlevio.common.base

/*
 * Activity that replaces the fragment shown in its container, optionally adding it to the back stack.
*/
abstract class FragmentReplacerActivity : ToolbarActivity() {
    abstract val containerId: Int

    /**
     * tag is passed on only when addToBackStack is true. Otherwise it is unused.
     */
    fun replaceFragment(fragment: BaseFragment, addToBackStack: Boolean, tag: String) {
        if (addToBackStack) {
            supportFragmentManager.beginTransaction().replace(containerId, fragment).addToBackStack(tag).commit()
        } else {
            supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
        }
    }
}
