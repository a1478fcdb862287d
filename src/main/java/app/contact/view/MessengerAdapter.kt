/*
 * Shows a list of messengers in a RecyclerView, one item_messenger row each. setMessengers
 * replaces the adapter's own list and rebinds every row. Each bind styles the row by messenger
 * type and routes a click to the shared listener with that messenger's code. Type 0 uses bundled
 * icons and tinted backgrounds, and type 2 loads a remote icon. Other types set no name, icon or
 * background, so those views keep what they already held.
 */
package app.contact.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.avatar.AvatarLoader
import app.chat.icons.DimensionUtils2
import app.chat.icons.ResourceUtils
import app.inbox.presentation.Messenger
import com.obviren.mobile.R

class MessengerAdapter(private val clickListener: (String) -> Unit) :
    RecyclerView.Adapter<MessengerAdapter.MessengerViewHolder>() {
    /**
     * Owned by the adapter; setMessengers copies the given elements into it, so later changes to
     * the caller's list are not seen.
     */
    private val messengers: MutableList<Messenger> = ArrayList()

    class MessengerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView
        private val iconView: ImageView
        private val backgroundView: View
        fun bind(integration: Messenger, clickListener: (String) -> Unit) {
            val context: Context = itemView.getContext()
            val code: String = integration.code
            when (integration.type) {
                0 -> {
                    // Both Instagram codes use a fixed icon and a fixed background resource
                    // instead of the lookup below.
                    if ("instagram" == code || "instagram_business" == code) {
                        iconView.setImageResource(R.drawable.ic_instagram)
                        backgroundView.setBackgroundResource(R.drawable.instagram_background)
                    } else {
                        // The first value is used as a drawable resource and the second as a color
                        // resource.
                        val pair: Pair<Int, Int> = AvatarLoader.getIconAndColor(code)
                        iconView.setImageResource((pair.first).toInt())

                        // mutate() keeps the color set below from changing the shared drawable
                        // state of other rows that use the same resource.
                        val background: Drawable? = DimensionUtils2.getDrawable(
                            context, R.drawable.messenger_circular_rectangle_background
                        )?.mutate()

                        val color: Int = DimensionUtils2.getColor(context, (pair.second).toInt())
                        // The color is applied in the way each drawable subclass supports; any
                        // other drawable type stays untinted.
                        if (background is GradientDrawable) {
                            background.setColor(color)
                        } else if (background is ShapeDrawable) {
                            (background as ShapeDrawable).getPaint().setColor(color)
                        } else if (background is ColorDrawable) {
                            (background as ColorDrawable).setColor(color)
                        }
                        backgroundView.setBackground(background)
                    }
                    nameView.setText(ResourceUtils.getMessengerTitle(code))
                }

                1 -> {}
                2 -> {
                    // An empty title falls back to the name. For example, title "" and name "Shop"
                    // shows "Shop".
                    val integrationName: CharSequence = integration.title
                    nameView.setText(
                        if (integrationName.isEmpty()) integration.name else integrationName
                    )
                    nameView.setTextColor(
                        context.getResources()
                            .getColor(R.color.textColorPrimary)
                    )
                    backgroundView.setBackground(
                        DimensionUtils2.getDrawable(
                            context,
                            R.drawable.messenger_circular_rectangle_background_with_border
                        )
                    )
                    // Glide shows the placeholder until the remote icon loads, then crops the icon
                    // to a circle.
                    com.bumptech.glide.Glide.with(context)
                        .load(integration.iconUrl)
                        .placeholder(R.drawable.ic_inner_dialog)
                        .circleCrop()
                        .into(iconView)
                }
            }
            // The listener is set again on each bind, so a recycled row reports the code of the
            // messenger it now shows.
            itemView.setOnClickListener(View.OnClickListener { view: View? ->
                clickListener.invoke(integration.code)
            })
        }

        init {
            // The !! throws if the layout lacks any of these ids.
            nameView = itemView.findViewById<TextView>(R.id.text_messenger_name)!!
            iconView = itemView.findViewById<ImageView>(R.id.image_messenger)!!
            backgroundView = itemView.findViewById<View>(R.id.background)!!
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessengerViewHolder {
        val viewHolder: View = LayoutInflater.from(parent.getContext()).inflate(
            R.layout.item_messenger, parent, false
        )
        return MessengerViewHolder(viewHolder)
    }

    /**
     * Clears and refills the list, then rebinds all rows; an empty list empties the adapter.
     */
    fun setMessengers(messengers: List<Messenger>) {
        this.messengers.clear()
        this.messengers.addAll(messengers)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: MessengerViewHolder, position: Int) {
        holder.bind(messengers.get(position), clickListener)
    }

    override fun getItemCount(): Int {
        return messengers.size
    }
}
