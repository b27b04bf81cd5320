package app.reminders

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import com.ixlevio.R
import com.ixlevio.common.base.BaseFragment2

abstract class ReminderFormFragment : BaseFragment2() {

    private var editMode: Boolean = false

    /**
     * The title follows the mode right away, so the toolbar must exist when this is called.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        setToolbarTitle(if (editMode.not()) getString(R.string.add_reminder) else getString(R.string.edit_reminder))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar()
        // Without this, onCreateOptionsMenu below is never called.
        setHasOptionsMenu(true)
    }

    override fun getScreenName(): String = getDefaultScreenName()

    /** The name the screen is recorded under unless a form names itself: its class name. */
    private fun getDefaultScreenName(): String = javaClass.simpleName

    /** The form's own set-up, run once its view exists (the host form titles the toolbar for its mode there). */
    abstract fun onFormReady()

    private fun setupToolbar() = onFormReady()

    override fun setupComponents() {

    }

    override fun setViewId(): Int = 0

    /**
     * Only edit mode replaces the menu: it is cleared, refilled from the document detail menu, and
     * its edit item removed. Add mode leaves the menu untouched.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (editMode) {
            with(menu) {
                clear()
                inflater.inflate(R.menu.menu_document_detail, this)
                removeItem(R.id.edit)
            }
        }
    }
}
