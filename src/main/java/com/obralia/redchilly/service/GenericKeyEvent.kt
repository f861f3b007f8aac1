package com.obralia.redchilly.service

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.obralia.redchilly.R

/**
 * Backspace in an empty box of the t1… row clears the previous box and moves focus back to it.
 */
class GenericKeyEvent(
    //this will contain the edittext which has input
    private val currentView: EditText,
    //this would be filled with previous edittext
    private val previousView: EditText?
) : View.OnKeyListener {
    override fun onKey(
        v: View?,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                //If current is empty then previous EditText's number will also be deleted
                if (currentView.id != R.id.t1) {
                    if (currentView.text.isEmpty()) {
                        previousView!!.setText(null)
                        previousView.requestFocus()
                        // Returning true consumes the key, so the empty box gets no further
                        // delete.
                        return true
                    }
                }
            }
        }
        return false
    }
}
