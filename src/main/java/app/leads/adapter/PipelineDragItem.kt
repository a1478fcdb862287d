package app.leads.adapter

import android.content.Context
import android.view.View

/**
 * The view a pipeline board shows under the finger while a row is dragged.
 */
class PipelineDragItem(context: Context?, layoutId: Int) {

    val dragView: View = View.inflate(context, layoutId, null)
}
