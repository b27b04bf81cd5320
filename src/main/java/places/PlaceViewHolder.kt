/*
 * Binds a place autocomplete result to a list row, showing the address and the area text with the
 * searched string highlighted.
 */
package places

import androidx.recyclerview.widget.RecyclerView
import app.binding.PlaceItemBinding
import app.ui.colors.highlightMatches
import com.ixlevio.googlePlaces.model.PlaceAutocomplete

class PlaceViewHolder(private val itemBinding: PlaceItemBinding) :
  RecyclerView.ViewHolder(itemBinding.root) {

  fun bind(placeAutocomplete: PlaceAutocomplete) {
    itemBinding.placeAddressTv.text = placeAutocomplete.address
    with(itemBinding.placeAreaTv) {
      val area = placeAutocomplete.area.toString()
      // Inside with, the call runs on placeAreaTv, so only the area view gets the highlighting.
      highlightMatches(area, placeAutocomplete.searchedString)
    }
  }
}
