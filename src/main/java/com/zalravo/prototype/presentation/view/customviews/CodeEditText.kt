package com.zalravo.prototype.presentation.view.customviews

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager

/**
 * The field of a confirmation code: digits only, codeLength of them. Editing clears the error
 * state (and calls the clear-error function); the last digit entered calls the finish callback.
 */
class CodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : EditText(context, attrs, defStyleAttr) {

    private val codeLength = 6
    private var clearErrorFun: (() -> Unit)? = null
    private var finishEnterCodeCallback: (() -> Unit)? = null
    private var errorState = false
    private val defaultTextColors = textColors

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (errorState) {
                errorState = false
                setTextColor(defaultTextColors)
                clearErrorFun?.invoke()
            }
            if (s != null && s.length == codeLength) {
                finishEnterCodeCallback?.invoke()
            }
        }
    }

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(codeLength))
        addTextChangedListener(watcher)
    }

    fun setClearErrorFun(clearError: () -> Unit) {
        clearErrorFun = clearError
    }

    fun setOnFinisEnterCodeCallback(callback: () -> Unit) {
        finishEnterCodeCallback = callback
    }

    /**
     * Shows the code in red until it is edited.
     */
    fun showErrorState() {
        errorState = true
        setTextColor(Color.RED)
    }

    /**
     * Takes the focus and the keyboard away from the field.
     */
    fun stopInput() {
        clearFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Gives up the focus, so the field no longer holds the keyboard while its screen is paused.
     */
    fun release() {
        clearFocus()
    }
}
