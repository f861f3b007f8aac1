/*
 * Registers a new account from an email field and two password fields. The verify button validates
 * the input, then signUp prefixes the entered email and decodes the stored sign-up URL from
 * Base64. It passes the URL through Encryption.EncryptOrDecrypt with the application's ssps value
 * and sends the request on an IO thread. The reply reaches the createStringSubscriber observer on
 * the main thread, which opens OkActivity on response code "1" and otherwise shows the server's
 * message. Views are reached both by findViewById and through the binding created in onCreate, and
 * eye icons toggle whether each password field shows its text.
 */
package com.obralia.redchilly.activity

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import app.utils.UserDefaults

import com.obralia.redchilly.Application
import com.obralia.redchilly.R
import com.obralia.redchilly.databinding.ActivitySignUpBinding
import com.obralia.redchilly.model.Encryption
import com.obralia.redchilly.requestHandler.ApiUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class SignUpActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before initClickListener runs. Any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySignUpBinding




private fun initView() {

}

private fun initClickListener() {

    findViewById<TextView>(R.id.backToLoginButton).setOnClickListener {
        finish()
    }
    findViewById<TextView>(R.id.verifyButton).setOnClickListener {
        // Checks stop at the first failure and write its message to errorResText. The emptiness
        // and match checks use the raw text, while the length check trims.
        if (findViewById<EditText>(R.id.et_username).text.toString().length == 0) {
            findViewById<TextView>(R.id.errorResText).setText("Email cannot be empty")
            return@setOnClickListener
        } else if (binding.etPass1.text.toString().length == 0) {
            findViewById<TextView>(R.id.errorResText).setText("Password cannot be empty")
            return@setOnClickListener
        } else if (binding.etPass2.text.toString().length == 0) {
            findViewById<TextView>(R.id.errorResText).setText("Password cannot be empty")
            return@setOnClickListener
        } else if (binding.etPass1.text.toString() != binding.etPass2.text.toString()) {
            findViewById<TextView>(R.id.errorResText).setText("Passwords doesnot match")
            return@setOnClickListener
        } else if (binding.etPass1.text.toString().trim().length < 6) {
            findViewById<TextView>(R.id.errorResText).setText("Password must be atleast 6 characters")
            return@setOnClickListener
        }
        // signUp trims the password again, so the submitted value is the one whose length was
        // checked.
        signUp()

    }

    // Looked up once at setup; the listener captures this ImageView to swap its icon.
    val show_pass_btn1 = findViewById<ImageView>(R.id.show_pass_btn1)
    show_pass_btn1.setOnClickListener(View.OnClickListener { view ->
        if (view.id == R.id.show_pass_btn1) {
            // Compares against the shared singleton. A field with any other transformation method
            // falls to the else branch and becomes masked.
            if (binding.etPass1.transformationMethod == PasswordTransformationMethod.getInstance()) {
                show_pass_btn1.setImageResource(R.drawable.eye_hide)
                binding.etPass1.transformationMethod = HideReturnsTransformationMethod.getInstance()
                // Re-setting the text strips leading and trailing spaces on every toggle and
                // resets the cursor. For example, " ab " becomes "ab", and the selection below
                // places the cursor at 2.
                binding.etPass1.setText(binding.etPass1.text.toString().trim())
            } else {
                show_pass_btn1.setImageResource(R.drawable.eye_show)
                binding.etPass1.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.etPass1.setText(binding.etPass1.text.toString().trim())
            }
            binding.etPass1.setSelection(binding.etPass1.text.toString().trim().length)
        }
    }
    )


    // Same toggle as the first field, applied to the second password field and its own icon.
    val show_pass_btn2 = findViewById<ImageView>(R.id.show_pass_btn2)
    show_pass_btn2.setOnClickListener(View.OnClickListener { view ->
        if (view.id == R.id.show_pass_btn2) {
            if (binding.etPass2.transformationMethod == PasswordTransformationMethod.getInstance()) {
                show_pass_btn2.setImageResource(R.drawable.eye_hide)
                binding.etPass2.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.etPass2.setText(binding.etPass2.text.toString().trim())
            } else {
                show_pass_btn2.setImageResource(R.drawable.eye_show)
                binding.etPass2.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.etPass2.setText(binding.etPass2.text.toString().trim())
            }
            binding.etPass2.setSelection(binding.etPass2.text.toString().trim().length)
        }
    }
    )

}

private fun signUp() {

    findViewById<ProgressBar>(R.id.theProgressbar).visibility = View.VISIBLE

    val apiService = ApiUtils.getAPIService()
    val userName = "HR4388-" + findViewById<EditText>(R.id.et_username).text.toString().trim()
    val newPassword: String = binding.etPass1.text.toString().trim()
    val signUp: String = UserDefaults(applicationContext).signUpUrl
    // A Base64 decoding exception is thrown here on the click path, outside the observer, so
    // onError does not handle it.
    val encrypter = Encryption.EncryptOrDecrypt(
        String(Base64.decode(signUp, Base64.DEFAULT), charset("UTF-8")),
        Application.getInstance().ssps
    )

    apiService.signUp(encrypter, userName, newPassword, "1")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(createStringSubscriber())

}

private fun createStringSubscriber(): Observer<String> {
    val observer: Observer<String> = object : Observer<String> {
        override fun onSubscribe(s: Disposable) {
            println("onSubscribe")
        }

        // Also reached from the catch in onNext, so a reply that fails to parse shows this
        // connection message instead of a server message.
        override fun onError(e: Throwable) {
            println("onError")
            findViewById<ProgressBar>(R.id.theProgressbar).visibility = View.GONE
            findViewById<TextView>(R.id.errorResText).setText("Could not connect to server.")
        }

        override fun onComplete() {
            println("onComplete")
        }

        override fun onNext(result: String) {
            // An empty body is skipped and the progress bar stays visible. response_code "1" opens
            // OkActivity, and any other code shows the server's message. A reply that does not
            // parse, or lacks a key, is handled as an error.
            try {
                if (!result.equals("", true)) {
                    val jsonObject = JSONObject(result)
                    val response_code = jsonObject.getString("response_code")
                    if (response_code.equals("1")) {
                        findViewById<ProgressBar>(R.id.theProgressbar).visibility = View.GONE
                        // finish() closes sign-up before OkActivity starts, so Back does not
                        // return to this form.
                        finish()
                        startActivity(Intent(this@SignUpActivity, OkActivity::class.java))

                    } else {
                        findViewById<ProgressBar>(R.id.theProgressbar).visibility = View.GONE
                        // Covers every code except "1". If "message" is absent, getString throws
                        // and the catch routes to onError.
                        findViewById<TextView>(R.id.errorResText).setText(jsonObject.getString("message"))

                    }
                    println(result)
                }
            } catch (e: Exception) {
                onError(e)
            }
        }
    }
    return observer
}

override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The inflated root becomes the content view, so findViewById and the binding fields refer to
    // the same views. This screen has no initData step.
    binding = ActivitySignUpBinding.inflate(layoutInflater)
    setContentView(binding.root)
    initView()
    initClickListener()
}
}
