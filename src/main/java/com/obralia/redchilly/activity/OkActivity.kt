/*
 * Shows a confirmation screen reached either after sign-up or from ForgotPasswordActivity, told
 * apart by the fromForgotPass extra. In the forgot-password case the body shows the server's
 * response_msg and the button moves on to OtpActivity. Otherwise it shows a fixed sign-up message
 * and the button only closes the screen.
 */
package com.obralia.redchilly.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.obralia.redchilly.R

class OkActivity : AppCompatActivity() {

    private fun initView() {
        if (intent.getBooleanExtra("fromForgotPass", false)) {
            // Calling toString() on a missing extra yields the text "null" rather than throwing.
            findViewById<TextView>(R.id.theTextBody).text = intent.getStringExtra("response_msg").toString()
        } else {
            findViewById<TextView>(R.id.theTextBody).text =
                "You've successfully signed up,\n please check your email inbox to\nactivate your \"Account\""
        }
    }

    private fun initClickListener() {
        findViewById<TextView>(R.id.verifyButton).setOnClickListener {
            val activeCode = intent.getBooleanExtra("fromForgotPass", false)
            // The flag is read before finish(); the screen always closes, and OtpActivity opens
            // only on the forgot-password path.
            finish()
            if (activeCode) {
                startActivity(Intent(this@OkActivity, OtpActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ok)
        initView()
        initClickListener()
    }

}
