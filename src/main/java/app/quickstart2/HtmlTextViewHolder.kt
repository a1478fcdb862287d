/*
 * Binds a quickstart row that shows HTML text, hiding the whole container when the model is marked
 * hidden.
 */
package app.quickstart2

import android.os.Build
import android.text.Html
import android.view.View
import app.items.HtmlTextModel
import app.databinding.HtmlItemBinding

class HtmlTextViewHolder(
    binding: HtmlItemBinding,
    clickListener: QuickstartItemClickListener
) : BaseQuickstartViewHolder<HtmlTextModel, HtmlItemBinding>(binding, clickListener) {

    override fun bindItem(model: HtmlTextModel, position: Int) {
        super.bindItem(model, position)
        binding.container.visibility = if (model.isHidden) View.GONE else View.VISIBLE
        // From Android N the overload with the legacy mode flag is used; earlier versions only
        // offer the one-argument parse.
        binding.htmlText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(model.html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(model.html)
        }
    }
}
