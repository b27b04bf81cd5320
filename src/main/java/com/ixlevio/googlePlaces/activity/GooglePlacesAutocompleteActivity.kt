/*
 * Each edit of the search box, once trimmed, cancels the pending search. A text of at least three
 * characters starts a coroutine that waits 400 ms, asks the platform geocoder on an IO thread,
 * then fills the list and toggles the empty view on the main thread. Because searchJob holds only
 * the newest search, an older query cannot overwrite newer results. A tap on a row turns it into a
 * Place holding the address and coordinates, sets RESULT_OK and finishes; Up sets RESULT_CANCELED
 * instead.
 */
package com.ixlevio.googlePlaces.activity

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.PlaceItemBinding
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.ixlevio.R
import com.ixlevio.googlePlaces.model.PlaceAutocomplete
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import places.PlaceViewHolder

/**
 * Place search: the typed text is looked up with the platform geocoder and the matches are listed;
 * picking one returns it as a Place in the extra "selected_place_model" (request 2779).
 */
class GooglePlacesAutocompleteActivity : AppCompatActivity() {

    /**
     * Shown only after a finished search returns no matches; a short query hides it, so it does
     * not appear while the first characters are typed.
     */
    private lateinit var emptyView: TextView
    /**
     * Built with the activity; each row's click goes through this lambda to onPlacePicked.
     */
    private val adapter = PlaceAdapter { onPlacePicked(it) }
    /**
     * Null until the first search of three or more characters; afterwards holds the most recent
     * one.
     */
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_places_autocomplete)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.search_location_here)
        emptyView = findViewById(R.id.places_empty)
        val recycler = findViewById<RecyclerView>(R.id.places_recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        // afterTextChanged fires on every edit, so each keystroke restarts the wait in search.
        findViewById<EditText>(R.id.places_search_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // A null text becomes an empty string, which search treats as too short.
                search(s?.toString().orEmpty().trim())
            }
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        setResult(Activity.RESULT_CANCELED)
        finish()
        return true
    }

    private fun search(query: String) {
        // Cancelling comes first, so even a too-short query stops a pending search from refilling
        // the list it has just cleared.
        searchJob?.cancel()
        // For example "ab" (2 characters) clears the list and "abc" starts a search.
        if (query.length < MIN_QUERY_LENGTH) {
            adapter.submit(emptyList())
            emptyView.visibility = View.GONE
            return
        }
        // lifecycleScope cancels the job when the activity is destroyed, so results never reach a
        // finished screen.
        searchJob = lifecycleScope.launch {
            // Waits for typing to pause before asking the geocoder.
            delay(SEARCH_DELAY_MILLIS)
            // The geocoder lookup blocks, so it runs on IO; execution then returns to the main
            // thread, where the adapter may be touched. If the job was cancelled meanwhile,
            // withContext throws on return and the results are dropped.
            val results = withContext(Dispatchers.IO) { findPlaces(query) }
            adapter.submit(results)
            emptyView.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * The synchronous getFromLocationName overload used below is deprecated.
     */
    @Suppress("DEPRECATION")
    private fun findPlaces(query: String): List<PlaceAutocomplete> {
        // Without a geocoder backend every search finds nothing, and the empty view is shown.
        if (!Geocoder.isPresent()) return emptyList()
        // An IOException from the lookup, or a null list, counts as no matches.
        val addresses: List<Address> = try {
            Geocoder(this).getFromLocationName(query, MAX_RESULTS) ?: emptyList()
        } catch (e: java.io.IOException) {
            emptyList()
        }
        return addresses.map { address ->
            val line = (0..address.maxAddressLineIndex).joinToString(", ") { address.getAddressLine(it) }
            PlaceAutocomplete(
                address = line,
                area = address.locality ?: address.adminArea ?: line,
                searchedString = query,
                latLng = if (address.hasLatitude() && address.hasLongitude())
                    LatLng(address.latitude, address.longitude) else null
            )
        }
    }

    private fun onPlacePicked(place: PlaceAutocomplete) {
        // Only the address and coordinates are set, and the coordinates may be null.
        val result = Place.builder()
            .setAddress(place.address)
            .setLatLng(place.latLng)
            .build()
        // The caller reads the picked place under this key.
        setResult(Activity.RESULT_OK, Intent().putExtra("selected_place_model", result))
        finish()
    }

    private class PlaceAdapter(private val onClick: (PlaceAutocomplete) -> Unit) :
        RecyclerView.Adapter<PlaceViewHolder>() {

        private var items: List<PlaceAutocomplete> = emptyList()

        /**
         * Replaces the whole list and redraws every row, which is fine for at most 10 results.
         */
        fun submit(list: List<PlaceAutocomplete>) {
            items = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder =
            PlaceViewHolder(PlaceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item)
            // The listener is set again on each bind, so a recycled row reports the item it shows
            // now.
            holder.itemView.setOnClickListener { onClick(item) }
        }

        override fun getItemCount() = items.size
    }

    companion object {
        private const val MIN_QUERY_LENGTH = 3
        private const val MAX_RESULTS = 10
        private const val SEARCH_DELAY_MILLIS = 400L
    }
}
