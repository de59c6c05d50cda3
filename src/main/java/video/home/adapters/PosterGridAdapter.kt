/*
 * Shows a grid of episode posters from an in-memory list that only grows through appendItems. Each
 * bound row sets a placeholder, loads the poster from host plus image uri, and shows the title and
 * episode id. It shows the check icon when AppConfig.isSecondaryType accepts the episode's
 * unlockCond. A tap stores the row's current adapter position in selectedIndex and then calls the
 * episode's own onItemSelected callback.
 */
package video.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig
import app.resid.DimenIds
import app.resid.LayoutIds
import app.resid.ViewIds
import app.ui.common.ImageLoader
import app.video.state.VideoDetailEpisodeRVItemState as VideoDetailEpisodeState

class PosterGridAdapter : RecyclerView.Adapter<PosterGridAdapter.PosterViewHolder>() {

    val items2 = mutableListOf<VideoDetailEpisodeState>()
    var selectedIndex = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PosterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.posterGridItem,parent,false)
        return PosterViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items2.size
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: PosterViewHolder, position: Int) {
        val dataPos = items2[position]
        val cImgUrl = dataPos.host + dataPos.cImgUri
        // The placeholder is set first so a recycled row does not keep the previous poster while
        // the new one loads.
        holder.contentPic.setImageResource(DimenIds.secondDimen)
        ImageLoader.instance.loadUrl(holder.contentPic, cImgUrl)
        holder.title.text =  dataPos.title
        holder.subtitle.text =  dataPos.episodeId
        // INVISIBLE keeps the icon's layout space, so rows with and without the icon stay the same
        // size.
        holder.checkIcon.visibility = if (AppConfig.isSecondaryType(dataPos.unlockCond)) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            // bindingAdapterPosition is read at tap time, not at bind time. It is
            // RecyclerView.NO_POSITION (-1) if the row is being removed.
            selectedIndex = holder.bindingAdapterPosition
            dataPos.onItemSelected(holder.bindingAdapterPosition,dataPos)
        }
    }


    /**
     * Items are appended without de-duplication, and the whole grid is redrawn after each call.
     */
    fun appendItems(data: List<VideoDetailEpisodeState>) {
        items2.addAll(data)
        notifyDataSetChanged()
    }

    class PosterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkIcon = itemView.findViewById<ImageView>(ViewIds.posterItemCheck)
        val contentPic = itemView.findViewById<ImageView>(ViewIds.posterItemPic)
        val title = itemView.findViewById<TextView>(ViewIds.posterItemTitle)
        val subtitle = itemView.findViewById<TextView>(ViewIds.posterItemSubtitle)
    }
}
