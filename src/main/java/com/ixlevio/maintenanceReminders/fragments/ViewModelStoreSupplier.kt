/*
 * Gives the host activity's ViewModelStore, so view models made through it are shared across
 * steps.
 */
package com.ixlevio.maintenanceReminders.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreSupplier(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
