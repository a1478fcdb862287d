/*
 * A full-screen dialog that lists connection steps and rescales them to the device's screen size
 * class. newInstance stores a button name in the fragment arguments. onCreateView inflates and
 * binds the layout, then calls applySizeStyles, which picks the toolbar title style, margin
 * multipliers and text size from the size class. It also substitutes the button name into the
 * find-app text. The binding must exist before applySizeStyles runs, so it is assigned before that
 * call. The toolbar's navigation icon dismisses the dialog.
 */
package app.connect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.icons.DimensionUtils2
import app.chat.icons.ScreenSize
import app.qa.ConnectMessengersBinding
import com.obviren.mobile.R

class ConnectMessengersDialog : androidx.fragment.app.DialogFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws, as it is lateinit.
     */
    lateinit var binding: ConnectMessengersBinding

    companion object {

        /**
         * The "button_name" key must match the one applySizeStyles reads; passing it as an
         * argument lets the framework restore it when the fragment is recreated.
         */
        fun newInstance(buttonName: String): ConnectMessengersDialog {
            return ConnectMessengersDialog().apply {
                arguments = Bundle().apply {
                    putString("button_name", buttonName)
                }
            }
        }

        private fun closeDialog(dialog: ConnectMessengersDialog, view: View) {
            dialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is STYLE_NORMAL, so only the no-action-bar theme changes the look.
        setStyle(0, R.style.Theme_Design_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.connect_messengers_dialog_layout, container, false)
        binding = ConnectMessengersBinding.bind(view)
        applySizeStyles()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { closeDialog(this, it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun applySizeStyles() {
        val context = requireContext()
        // Each of the five whens asks for the screen size again; LARGE and MEDIUM are matched
        // explicitly and any other value takes the smallest setting.
        val toolBarStyle = when (DimensionUtils2.getScreenSize(context)) {
            ScreenSize.LARGE -> R.style.connectMessengersToolBarStyleLarge
            ScreenSize.MEDIUM -> R.style.connectMessengersToolBarStyleMedium
            else -> R.style.connectMessengersToolBarStyleSmall
        }
        // Multiplies the grey box's existing top margin, e.g. 10px becomes 50px on LARGE and 20px
        // on MEDIUM.
        val greyBoxMultiplier = when (DimensionUtils2.getScreenSize(context)) {
            ScreenSize.LARGE -> 5
            ScreenSize.MEDIUM -> 2
            else -> 1
        }
        val stepsIconMultiplier = when (DimensionUtils2.getScreenSize(context)) {
            ScreenSize.LARGE -> 4
            ScreenSize.MEDIUM -> 2
            else -> 1
        }
        // All branches are Double so MEDIUM's 1.5 is kept; the scaled margin is converted to
        // whole pixels after multiplying.
        val stepsTextMarginMultiplier = when (DimensionUtils2.getScreenSize(context)) {
            ScreenSize.LARGE -> 2.0
            ScreenSize.MEDIUM -> 1.5
            else -> 1.0
        }
        // Assigned through TextView.textSize, so these values are read as sp.
        val stepsTextSize = when (DimensionUtils2.getScreenSize(context)) {
            ScreenSize.LARGE -> 17f
            ScreenSize.MEDIUM -> 15f
            else -> 13f
        }

        // Null when the dialog was built without newInstance; the find-app text is then left as
        // inflated.
        val buttonName = arguments?.getString("button_name")

        if (buttonName != null) {
            // The layout's text acts as the format pattern, so the name only appears if that text
            // holds a placeholder such as %s.
            binding.findAppText.text = String.format(binding.findAppText.text.toString(), buttonName)
        }

        // The margin lines below multiply the inflated values in place, e.g. a 15px step text
        // margin on MEDIUM gives 22.5 and truncates to 22px; they run once per freshly inflated
        // view, so scaling does not compound.
        binding.toolbar.setTitleTextAppearance(context, toolBarStyle)

        (binding.greyBox.layoutParams as ConstraintLayout.LayoutParams).topMargin *= greyBoxMultiplier
        (binding.logAppText.layoutParams as ConstraintLayout.LayoutParams).apply { topMargin = (topMargin * stepsTextMarginMultiplier).toInt() }
        // Each of the four step texts gets the same size so the steps stay uniform.
        binding.logAppText.textSize = stepsTextSize
        (binding.goChatsIcon.layoutParams as ConstraintLayout.LayoutParams).topMargin *= stepsIconMultiplier
        (binding.goChatsText.layoutParams as ConstraintLayout.LayoutParams).apply { topMargin = (topMargin * stepsTextMarginMultiplier).toInt() }
        binding.goChatsText.textSize = stepsTextSize
        (binding.findAppIcon.layoutParams as ConstraintLayout.LayoutParams).topMargin *= stepsIconMultiplier
        (binding.findAppText.layoutParams as ConstraintLayout.LayoutParams).apply { topMargin = (topMargin * stepsTextMarginMultiplier).toInt() }
        binding.findAppText.textSize = stepsTextSize
        (binding.relaunchIcon.layoutParams as ConstraintLayout.LayoutParams).topMargin *= stepsIconMultiplier
        (binding.relaunchText.layoutParams as ConstraintLayout.LayoutParams).apply { topMargin = (topMargin * stepsTextMarginMultiplier).toInt() }
        binding.relaunchText.textSize = stepsTextSize
    }
}
