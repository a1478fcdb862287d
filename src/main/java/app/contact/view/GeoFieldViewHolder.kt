package app.contact.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.views.FieldViewPair
import app.chat.icons.CustomFieldRenderer
import app.chat.icons.ToastUtils
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.obviren.mobile.R

class GeoFieldViewHolder
/**
 * @param itemView                       the view which handles onClick event
 * @param customFieldViewHolderViewProvider provides the TextView which holds the value of this geo field
 */
    (
    itemView: View, customFieldViewHolderViewProvider: FieldViewPair<TextView, TextView>,
    customFieldsValuesFiller: CustomFieldRenderer
) : CustomFieldViewHolder(itemView, customFieldViewHolderViewProvider, customFieldsValuesFiller) {
    init {
        // this is a geo field, handling click event
        val valueView: TextView = customFieldViewHolderViewProvider.getValue()
        itemView.setOnClickListener { v: View? ->
            openGeoMap(
                valueView,
                itemView,
                v
            )
        }

        // geo field value can be a long address, that shouldn't be cut in one line
        valueView.setSingleLine(false)
        // Long addresses wrap but are capped at three lines.
        valueView.setMaxLines(3)
    }

    companion object {
        private fun openGeoMap(valueView: TextView, itemView: View, view: View?) {
            // An empty field still opens a map, with an empty query.
            val address: String = valueView.getText().toString()
            // The 0,0 coordinates plus q= make the map app search the address. Encoding keeps
            // spaces, '&' and '#' from breaking the query; "1 Main St" becomes "1%20Main%20St".
            val mapIntent: Intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(String.format("geo:0,0?q=%s", Uri.encode(address)))
            )
            val context: Context = itemView.getContext()
            // Null means no app handles geo: URIs; calling startActivity anyway would throw
            // ActivityNotFoundException.
            if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(mapIntent)
            } else {
                ToastUtils.showToast(R.string.message_geo_no_maps, context)
            }
        }
    }
}
