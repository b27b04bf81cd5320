package com.ixlevio.detailpages

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import card.ui.CardDetailFragment
import com.ixlevio.R
import com.ixlevio.fuel.TaltazoDetailFragment

/**
 * Detail page of one card ("card_detail": card id) or one toll tag ("taltazo_detail": tag id).
 * Closes when opened with neither.
 */
class DetailPageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_host)
        if (savedInstanceState != null) return
        val fragment = createFragment()
        if (fragment == null) {
            finish()
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()
    }

    private fun createFragment(): Fragment? {
        val extras = intent.extras ?: return null
        return when {
            extras.containsKey(CARD_DETAIL) -> CardDetailFragment.create(extras.getLong(CARD_DETAIL))
            extras.containsKey(TALTAZO_DETAIL) -> TaltazoDetailFragment.newInstance(extras.getString(TALTAZO_DETAIL))
            else -> null
        }
    }

    private companion object {
        const val CARD_DETAIL = "card_detail"
        const val TALTAZO_DETAIL = "taltazo_detail"
    }
}
