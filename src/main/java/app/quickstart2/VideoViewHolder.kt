/*
 * Binds a quickstart video row: the HTML description, title and visibility come from the model.
 * The play button asks OpenVideoListener to open a video.
 */
package app.quickstart2

import android.os.Build
import android.text.Html
import android.view.View
import app.chat.icons.ResourceUtils
import app.items.VideoModel
import app.databinding.VideoItemBinding
import com.obviren.mobile.R

class VideoViewHolder(
    binding: VideoItemBinding,
    clickListener: QuickstartItemClickListener,
    openVideoListener: OpenVideoListener
) :
    BaseQuickstartViewHolder<VideoModel, VideoItemBinding>(binding, clickListener) {

    private val openVideoListener: OpenVideoListener = openVideoListener

    override fun bindItem(model: VideoModel, position: Int) {
        super.bindItem(model, position)

        // Android N and later take the legacy mode flag; older versions use the one-argument
        // parse.
        binding.descriptionText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(model.description, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(model.description)
        }

        binding.titleText.text = model.title
        binding.container.visibility = if(model.isVisible) View.VISIBLE else View.GONE

        binding.playButton.setOnClickListener {
            onVideoClicked(it)
        }
    }

    /**
     * The video id comes from a string resource, not from the model, so every video row requests
     * the same video.
     */
    private fun onVideoClicked(view: View) {
        openVideoListener.onVideoRequested(ResourceUtils.getString(R.string.meet_obviren_video_id))
    }
}
