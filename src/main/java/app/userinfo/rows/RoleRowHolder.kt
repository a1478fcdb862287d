/*
 * Binds a role row that shows the item's value with a rotating arrow on the right. Tapping an
 * editable row opens a chat picker. Choosing a role writes its id, name and text into the
 * RoleFormItem, updates the title and reports RoleSelected to the listener. Tapping a read-only
 * row animates the arrow a half turn and reports ToggleAction, alternating the rotation range on
 * each tap.
 */
package app.userinfo.rows

import android.animation.ObjectAnimator
import android.graphics.drawable.RotateDrawable
import android.view.View
import androidx.core.text.toSpannable
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.databinding.ActionRowBinding
import app.forms.FormAction
import app.forms.FormItem
import app.forms.RoleFormItem
import app.forms.RoleSelected
import app.forms.ToggleAction
import app.picker.ChatPickerDialog
import app.picker.ChatPickerParams
import com.obviren.mobile.R
import kotlin.jvm.internal.Ref

internal class RoleRowHolder(itemView: View, val listener: (FormAction) -> Unit) :
    BaseRowHolder(itemView) {


    override val binding: ViewBinding
        get() = ActionRowBinding.bind(itemView)

    override fun bind(model: FormItem) {
        (binding as ActionRowBinding).title.text = model.value
        val roleArrow =
            itemView.context.resources.getDrawable(R.drawable.animated_right_arrow).mutate() as RotateDrawable
        // Held in Refs so the click lambda can carry the next rotation range from tap to tap; each
        // bind starts over at 0 to 180.
        val rotateFrom = Ref.FloatRef()
        val rotateTo = Ref.FloatRef()
        rotateTo.element = 180f
        (binding as ActionRowBinding).title.setCompoundDrawablesWithIntrinsicBounds(null, null, roleArrow, null)
        itemView.setOnClickListener { v -> onArrowClick(model, roleArrow, rotateFrom, rotateTo, v) }
    }

    // Editable rows open the role picker; other rows rotate the arrow and report a toggle.
    private fun onArrowClick(
        model: FormItem,
        roleArrow: RotateDrawable,
        rotateFrom: Ref.FloatRef,
        rotateTo: Ref.FloatRef,
        v: View
    ) {

        if (model.isEditable) {
            val roleFormItem = model as RoleFormItem
            val dialog = ChatPickerDialog.newInstance()
            dialog.setParams(ChatPickerParams("", roleFormItem.items) { pos ->
                val role = roleFormItem.roleUsers[pos]
                roleFormItem.roleId = role.id
                roleFormItem.roleName = role.name
                model.apply { value = roleFormItem.roleText.toSpannable() }
                (binding as ActionRowBinding).title.text = model.value
                listener.invoke(RoleSelected(roleFormItem))
            })
            (binding.root.context as FragmentActivity).supportFragmentManager.let { fm ->
                val tag = ChatPickerDialog.tag()
                dialog.show(fm, tag)
            }
            // Sets the range without animating the level.
            roleArrow.fromDegrees = 180f
            roleArrow.toDegrees = 360f
        } else {
            roleArrow.fromDegrees = rotateFrom.element
            roleArrow.toDegrees = rotateTo.element
            // RotateDrawable maps level 0–10000 across fromDegrees–toDegrees, so this sweeps the
            // whole current range, for example 0° to 180° on the first tap.
            ObjectAnimator.ofInt(
                roleArrow,
                "level",
                0,
                10_000
            ).start()
            listener.invoke(ToggleAction)
            // Alternates the range: 0–180, then 180–360, then back to 0–180.
            rotateFrom.element = if (rotateFrom.element == 180F) {
                0F
            } else 180F
            rotateTo.element = if (rotateTo.element == 180F) {
                360F
            } else 180F
        }
    }
}
