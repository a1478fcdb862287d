/*
 * Draws one section item: a round image, a title and a progress ring that serves as a border or a
 * loader. bind sets the click handling, image, ring drawable, colors and shimmer from the model's
 * loading flags. loadImage fetches the image through Glide and stops the shimmer when the request
 * ends, whether it succeeds or fails. The tinted shimmer drawable is shown wherever no image is.
 */
package sections

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.qa.SectionItemBinding
import app.sectionmodel.SectionClickListener
import app.sectionmodel.SectionModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.obviren.mobile.R

class SectionViewHolder(private val binding: SectionItemBinding, val sectionClickListener: SectionClickListener) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    /**
     * mutate() gives this drawable its own state, so the tint does not reach other drawables
     * loaded from the same resource.
     */
    private val shimmerDrawable: Drawable = context.resources.getDrawable(R.drawable.round_progress_drawable, context.theme).apply {
        mutate().setTint(ContextCompat.getColor(context, R.color.obvirenSectionShimmer))
    }

    fun bind(sectionModel: SectionModel) {
        // Clicks report the section id only for an item that is neither loading nor a loader.
        // Otherwise the listener is cleared, so a recycled holder does not keep the previous
        // item's handler.
        if(!sectionModel.isLoading && !sectionModel.isLoader) {
            binding.root.setOnClickListener {
                sectionClickListener.onSectionSelected(sectionModel.id)
            }
        } else {
            binding.root.setOnClickListener(null)
        }

        if(sectionModel.imageUrl.isEmpty()) {
            // Clearing the Glide request first keeps a pending load for a previous item from
            // replacing the shimmer drawable.
            Glide.with(binding.root.context).clear(binding.sectionImage)
            binding.sectionImage.setImageDrawable(shimmerDrawable)
        } else {
            loadImage(sectionModel.imageUrl)
        }

        if(sectionModel.isLoader) {
            showLoaderDrawable()
        } else {
            showBorderDrawable()
        }

        // A loading item tints the ring with the shimmer color and shows the shimmer. Otherwise
        // the ring is grey or primary dark, depending on isGrey, and the shimmer is hidden.
        if(sectionModel.isLoading) {
            binding.sectionProgress.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.obvirenSectionShimmer))
            binding.sectionProgress.indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.obvirenSectionShimmer))
            binding.shimmerLayout.showShimmer(true)
        } else {

            val progressColor =
                if (sectionModel.isGrey) {
                    ContextCompat.getColor(context, R.color.obvirenGrey)
                } else {
                    ContextCompat.getColor(binding.root.context, R.color.colorPrimaryDark)
                }

            binding.sectionProgress.indeterminateTintList = ColorStateList.valueOf(progressColor)
            binding.shimmerLayout.hideShimmer()
        }
        binding.root.requestLayout()
        binding.sectionTitle.text = sectionModel.title
    }


    /**
     * Placeholder and error both use the shimmer drawable, and the result is circle-cropped. Both
     * listener callbacks stop and hide the shimmer and return false, so Glide still sets the
     * loaded image or the error drawable on the view.
     */
    private fun loadImage(url: String) {
        binding.shimmerLayout.showShimmer(true)
        Glide.with(binding.root.context)
            .load(url)
            .placeholder(shimmerDrawable)
            .error(shimmerDrawable)
            .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    this@SectionViewHolder.binding.shimmerLayout.stopShimmer()
                    this@SectionViewHolder.binding.shimmerLayout.hideShimmer()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    this@SectionViewHolder.binding.shimmerLayout.stopShimmer()
                    this@SectionViewHolder.binding.shimmerLayout.hideShimmer()
                    return false
                }
            })
            .into(binding.sectionImage)
    }

    private fun showBorderDrawable() {
        // The same mutated drawable serves as both the indeterminate and the progress drawable.
        val drawable = context.getDrawable(R.drawable.section_item_border)?.mutate()
        binding.sectionProgress.indeterminateDrawable = drawable
        binding.sectionProgress.progressDrawable = drawable
    }

    private fun showLoaderDrawable() {
        // Works like showBorderDrawable, using the loader drawable.
        val drawable = context.getDrawable(R.drawable.section_item_loader)?.mutate()
        binding.sectionProgress.indeterminateDrawable = drawable
        binding.sectionProgress.progressDrawable = drawable
    }
}
