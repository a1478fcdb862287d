/*
 * A FrameLayout that inflates its layout off the main thread with AsyncLayoutInflater and queues
 * binding lambdas until the view exists. Once inflated, the view is added, subclasses look up
 * children in initVariablesForBinding, queued bindings run in order and are cleared, and
 * drawEndListener fires after the view's next draw.
 */
package com.zalravo.prototype.presentation.util.asyncinflater

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import app.chat.icons.DimensionUtils
import com.google.firebase.perf.util.FirstDrawDoneListener

abstract class AsyncCell(context: Context, open val drawEndListener: () -> Unit) :
    FrameLayout(context) {

    private var isInflated: Boolean = false
    private val bindingFunctions: MutableList<(AsyncCell) -> Unit> = ArrayList()

    init {
        // Full width and a sixth of screen height, e.g. 1920 px gives 320.
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DimensionUtils.getScreenHeight(context) / 6
        )
    }

    abstract fun initVariablesForBinding(view: View)

    abstract val layoutId: Int

    private fun bindView() {
        bindingFunctions.forEach { bindingFunction ->
            bindingFunction.invoke(this)
        }
        bindingFunctions.clear()
    }

    fun bindWhenInflated(bindFunc: AsyncCell.() -> Unit) {
        if (isInflated) {
            bindFunc.invoke(this)
        } else {
            bindingFunctions.add(bindFunc)
        }
    }

    fun inflate(): AsyncCell {
        // Synchronous path: it leaves isInflated false and runs neither initVariablesForBinding
        // nor queued bindings.
        addView(LayoutInflater.from(context).inflate(layoutId, null, false))
        return this
    }

    fun asyncInflate() {
        val inflater = AsyncLayoutInflater(context)
        inflater.inflate(layoutId, this) { view, resId, parent ->
            isInflated = true
            addView(view)
            initVariablesForBinding(view)
            bindView()
            FirstDrawDoneListener.registerForNextDraw(view) { drawEndListener.invoke() }

        }
    }

}
