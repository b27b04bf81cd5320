/*
 * Lists regions in a RecyclerView, each row showing a name and a flag image loaded from the
 * region's URL, and passes a tapped region to the callback. Rows are inflated from
 * item_select_region. Each holder sets its click listener once, when it is created, and looks up
 * the tapped region by position at click time.
 */
package app.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import callbacks.CursorConsumer
import app.ui.colors.loadImage
import com.ixlevio.R
import com.ixlevio.user.data.model.RegionsModel

class RegionAdapter(
    val regionList: List<RegionsModel>,
    val callback: CursorConsumer<RegionsModel>
) :
    RecyclerView.Adapter<RegionAdapter.RegionViewHolder>() {

    inner class RegionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            bindClickListener()
        }

        fun bindClickListener() {
            itemView.setOnClickListener { view ->
                val index = adapterPosition
                if (index < 0) return@setOnClickListener
                val selected = regionList[index]
                callback.onResponse(selected)
            }
        }

        fun bindRegion(region: RegionsModel) {
            // Views are looked up on every bind rather than cached in the holder.
            itemView.findViewById<TextView>(R.id.tv_region).text = region.name
            itemView.findViewById<AppCompatImageView>(R.id.iv_region).loadImage(region.flagUrl)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_select_region, parent, false)
        return RegionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RegionViewHolder, position: Int) {
        holder.bindRegion(regionList[position])
    }

    override fun getItemCount(): Int {
        return regionList.size
    }
}
