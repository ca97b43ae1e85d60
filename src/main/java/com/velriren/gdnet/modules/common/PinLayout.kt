/*
 * Shows a row of digit boxes for PIN entry, backed by a 1x1 transparent, cursorless numeric
 * EditText that actually receives the keystrokes. Tapping any box focuses that hidden field and
 * asks for the soft keyboard. Each text change is mirrored into the boxes, and when the typed text
 * reaches the configured length the full string is passed to mPinMaxCallback. Construction reads
 * the styled attributes first, because both the length filter and the number of boxes depend on
 * pinLength.
 */
package com.velriren.gdnet.modules.common

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.velriren.gdnet.R

class PinLayout(context: Context, attrs: AttributeSet?, defStyle: Int) : LinearLayout(context, attrs, defStyle) {

    private var pinLength = 0
    private var pinViews: MutableList<TextView> = ArrayList()
    private var boldText = false
    private var inputField: EditText = EditText(context)
    private var pinText = ""
    private var textSizePx = 0 // Text size in pixels
    /**
     * Index of the box written last, derived from the text length; paired with previousIndex to
     * tell a deletion from an insertion.
     */
    private var currentIndex = 0
    private var previousIndex = 0
    var mPinMaxCallback: OnPinReachMaxCallback? = null

    private fun setupInputField() {
        inputField.inputType = InputType.TYPE_CLASS_NUMBER
        inputField.isCursorVisible = false
        // Caps input at pinLength digits, so the text can never be longer than pinViews.
        inputField.filters = arrayOf(InputFilter.LengthFilter(pinLength))
        inputField.setTextColor(ContextCompat.getColor(context, android.R.color.transparent))
        DrawableCompat.setTint(
            inputField.background,
            ContextCompat.getColor(context, android.R.color.transparent)
        )

        val params = LayoutParams(1, 1)
        inputField.layoutParams = params
        addView(inputField)
        inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // currentIndex never exceeds pinLength - 1, so edits after the last box has been
                // filled still pass this guard.
                if (currentIndex < pinLength) {
                    pinText = s.toString()
                    previousIndex = currentIndex
                    // Index of the newest digit: with "12" it becomes 1 and box 1 shows "2";
                    // erasing back to "1" makes it 0, so previousIndex 1 > 0 and box 1 reverts to
                    // "-".
                    currentIndex =
                        if (pinText.length == 1) 0 else pinText.length - 1
                    if (previousIndex > currentIndex) {
                        pinViews[previousIndex].text = "-"
                    } else {
                        pinViews[currentIndex].text = pinText[currentIndex].toString()
                    }
                    if (pinText.length == pinLength) {
                        mPinMaxCallback?.onPinReached(pinText)
                    }
                }
            }
        })
    }

    private fun createPinViews() {
        val params = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // Margins are in pixels, and one LayoutParams instance is shared by every box.
        params.setMargins(8, 8, 8, 8)

        for (i in 0 until pinLength) {
            val pinView = TextView(context)
            pinView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx.toFloat())
            pinView.text = "-"
            pinView.isFocusable = true
            pinView.isClickable = true
            pinView.layoutParams = params
            if (boldText) {
                pinView.typeface = Typeface.DEFAULT_BOLD
            }
            pinView.setOnClickListener(clickListener)
            addView(pinView)
            pinViews.add(pinView)
        }
    }

    /**
     * Must stay above init: Kotlin runs property initializers and init blocks in declaration
     * order, so this listener already exists when createPinViews attaches it to each box.
     */
    private val clickListener = OnClickListener { v ->
        inputField.requestFocus()
        // The keyboard request is posted instead of run inline, so it runs on a later pass of the
        // message queue after the focus request.
        inputField.postDelayed({
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT)
        }, 0)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.PinLayout, 0, 0)
        try {
            orientation = HORIZONTAL
            // Styled attribute index 1 gives the pin length (default 6), index 0 the bold flag,
            // and index 2 the text size in pixels (default 16).
            pinLength = a.getInt(1, 6)
            boldText = a.getBoolean(0, false)
            textSizePx = a.getDimensionPixelSize(2, 16)
            setupInputField()
            createPinViews()
        } finally {
            a.recycle()
        }
    }

    interface OnPinReachMaxCallback {
        fun onPinReached(resultString: String)
    }
}
