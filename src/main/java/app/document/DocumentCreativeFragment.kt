/*
 * Shows a screen inflated from a fixed layout through the base class's setupUI.
 */
package app.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixlevio.common.base.BaseUiFragment
import com.ixlevio.R

class DocumentCreativeFragment : BaseUiFragment() {

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass result is ignored; the view returned comes from setupUI.
        super.onCreateView(inflater, container, savedInstanceState)
        return setupUI(inflater, container, R.layout.fragment_document_creative)
    }

    override fun getScreenName(): String = "Document Creative Fragment"

}
