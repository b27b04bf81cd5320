/*
 * Gives the host activity's default ViewModel factory, resolved on each call, for activity-scoped
 * view models.
 */
package com.ixlevio.maintenanceReminders.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ViewModelFactorySupplier(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
