/*
 * Moves focus across the one-character code fields t1 to t4 as each is filled, and hides the
 * keyboard once the last one is filled. It reacts only after the text changes, using the view it
 * was built for and the next field passed in.
 */
package com.obralia.redchilly.service

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.obralia.redchilly.R

class GenericTextWatcher(
    private val currentView: View,
    private val nextView: View?
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    /**
     * When t1, t2 or t3 reaches exactly one character, focus moves to nextView, which must be
     * non-null for those fields. For example, typing "7" into t2 focuses t3. A length of one in t4
     * hides the keyboard, and a length of zero (after deletion) does nothing.
     */
    override fun afterTextChanged(s: Editable) {
        val text = s.toString()
        when (currentView.id) {
            R.id.t1 -> if (text.length == 1) nextView!!.requestFocus()
            R.id.t2 -> if (text.length == 1) nextView!!.requestFocus()
            R.id.t3 -> if (text.length == 1) nextView!!.requestFocus()
            R.id.t4 -> if (text.length == 1) currentView.context.hideKeyboard(currentView)
        }
    }

    /**
     * Uses the view's window token, so the keyboard is hidden for the window holding the watched
     * field.
     */
    fun Context.hideKeyboard(view: View) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as
                InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
