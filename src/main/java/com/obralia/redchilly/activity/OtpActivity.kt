/*
 * Collects a four-character code across fields t1 to t4 and checks it with the server for the
 * username that ForgotPasswordActivity saved as tempUserName. GenericKeyEvent and
 * GenericTextWatcher link each field to its neighbours. Verify joins the fields, saves the result
 * as tempOTPToken and sends it to the token endpoint. Success opens SaveChangedPassActivity, while
 * a code 2 reply shows the server message and reveals the resend link. Verify and resend each have
 * their own Observer but share the error text view and the progress bar, and both build their
 * endpoint URLs from UserDefaults the same way.
 */
package com.obralia.redchilly.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.utils.UserDefaults
import com.obralia.redchilly.Application
import com.obralia.redchilly.R
import com.obralia.redchilly.model.Encryption
import com.obralia.redchilly.requestHandler.ApiUtils
import com.obralia.redchilly.service.GenericKeyEvent
import com.obralia.redchilly.service.GenericTextWatcher
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.nio.charset.Charset
import org.json.JSONObject

class OtpActivity : AppCompatActivity() {
    private fun initView() {
    }

    private fun initData() {

    }

    private fun initOberver() {
        // Each key listener is given its field and the previous field (null for t1), and each text
        // watcher is given its field and the next field (null for t4), chaining the four boxes in
        // both directions.
        findViewById<EditText>(R.id.t1).setOnKeyListener(GenericKeyEvent(findViewById<EditText>(R.id.t1), null))
        findViewById<EditText>(R.id.t2).setOnKeyListener(GenericKeyEvent(findViewById<EditText>(R.id.t2), findViewById<EditText>(R.id.t1)))
        findViewById<EditText>(R.id.t3).setOnKeyListener(GenericKeyEvent(findViewById<EditText>(R.id.t3), findViewById<EditText>(R.id.t2)))
        findViewById<EditText>(R.id.t4).setOnKeyListener(GenericKeyEvent(findViewById<EditText>(R.id.t4), findViewById<EditText>(R.id.t3)))
        findViewById<EditText>(R.id.t1).addTextChangedListener(GenericTextWatcher(findViewById<EditText>(R.id.t1), findViewById(R.id.t2)))
        findViewById<EditText>(R.id.t2).addTextChangedListener(GenericTextWatcher(findViewById<EditText>(R.id.t2), findViewById(R.id.t3)))
        findViewById<EditText>(R.id.t3).addTextChangedListener(GenericTextWatcher(findViewById<EditText>(R.id.t3), findViewById(R.id.t4)))
        findViewById<EditText>(R.id.t4).addTextChangedListener(GenericTextWatcher(findViewById<EditText>(R.id.t4), null))
    }

    private fun initClickListener() {
        findViewById<TextView>(R.id.verifyButton).setOnClickListener {
            val digit1 = findViewById<EditText>(R.id.t1).text
            val digit2 = findViewById<EditText>(R.id.t2).text
            val digit3 = findViewById<EditText>(R.id.t3).text
            val digit4 = findViewById<EditText>(R.id.t4).text
            // Each field must hold at least one character; nothing here checks that the contents
            // are digits.
            if (digit1.length == 0 || digit2.length == 0 || digit3.length == 0 || digit4.length == 0) {
                findViewById<TextView>(R.id.errorResText).text = "None of the fields can be empty"
            } else {
                callTheOTPApi()
            }
        }

        // This activity is not finished, so it stays beneath the new ForgotPasswordActivity on the
        // back stack.
        findViewById<TextView>(R.id.emailAgainButton).setOnClickListener {
            startActivity(
                Intent(
                    this@OtpActivity,
                    ForgotPasswordActivity::class.java
                )
            )
        }
        findViewById<TextView>(R.id.resendEmail).setOnClickListener {
            callResendVerificationApi()
        }
    }

    private fun callTheOTPApi() {
        showProgress(true)
        // Each field is trimmed before joining, so fields holding 1, 2, 3 and 4 send "1234".
        val otp =
            findViewById<EditText>(R.id.t1).text.toString().trim() + findViewById<EditText>(R.id.t2).text.toString().trim() + findViewById<EditText>(R.id.t3).text.toString().trim() + findViewById<EditText>(R.id.t4).text.toString().trim()
        // tempUserName was stored by ForgotPasswordActivity with its prefix already applied.
        val email = UserDefaults(applicationContext).tempUserName

        // Saved before the request goes out, so tempOTPToken holds the last entered code whether
        // or not the server accepts it.
        UserDefaults(applicationContext).tempOTPToken = otp
        // The same Base64-then-EncryptOrDecrypt step as the other requests, applied here to
        // tokenUrl.
        val headerUrl: ByteArray = android.util.Base64.decode(
            UserDefaults(applicationContext).tokenUrl,
            android.util.Base64.DEFAULT
        )
        val headerUrlString = Encryption.EncryptOrDecrypt(
            String(headerUrl, Charset.forName("UTF-8")),
            Application.getInstance().ssps
        )
        ApiUtils.getAPIService()
            .tokenUrl(
                headerUrlString,
                email,
                otp
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(createStringSubscriber())
    }

    private fun createStringSubscriber(): Observer<String> {
        return object : Observer<String> {
            override fun onSubscribe(s: Disposable) {
                println("onSubscribe")
            }

            override fun onNext(result: String) {
                try {
                    if (!result.equals("", ignoreCase = true)) {

                        val jObject = JSONObject(result)
                        val response_code = jObject.getString("response_code")
                        if (response_code == "1") {
                            // Calling finish() first keeps the OTP screen out of the back stack
                            // behind SaveChangedPassActivity.
                            finish()
                            startActivity(
                                Intent(
                                    this@OtpActivity,
                                    SaveChangedPassActivity::class.java
                                )
                            )
                        } else if (response_code == "2") {
                            // Makes the resend link visible after a code 2 reply so the user can
                            // ask for a new code.
                            findViewById<TextView>(R.id.resendEmail).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.errorResText).text = jObject.getString("message")
                        }
                        showProgress(false)
                        println(result)
                    }
                } catch (e: Exception) {
                    // JSON errors and missing keys land in onError and show the generic connection
                    // message.
                    onError(e)
                }
            }

            override fun onError(e: Throwable) {
                println("onError")
                showProgress(false)
                findViewById<TextView>(R.id.errorResText).text = "Could not connect to server."
            }

            override fun onComplete() {
                println("onComplete")
            }
        }
    }

    /**
     * Asks the server to resend the code for tempUserName, using the resendOTPForgotPass address
     * decoded like the others; the Int 2 is passed as given.
     */
    private fun callResendVerificationApi() {
        showProgress(true)
        val email = UserDefaults(applicationContext).tempUserName

        val headerUrl: ByteArray = android.util.Base64.decode(
            UserDefaults(applicationContext).resendOTPForgotPass,
            android.util.Base64.DEFAULT
        )
        val headerUrlString = Encryption.EncryptOrDecrypt(
            String(headerUrl, Charset.forName("UTF-8")),
            Application.getInstance().ssps
        )
        ApiUtils.getAPIService()
            .resendVerificationCode(
                headerUrlString,
                email,
                2
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(createStringSubscriberResendVerification())
    }

    private fun createStringSubscriberResendVerification(): Observer<String> {
        return object : Observer<String> {
            override fun onSubscribe(s: Disposable) {
                println("onSubscribe")
            }

            override fun onNext(result: String) {
                try {
                    if (!result.equals("", ignoreCase = true)) {

                        val jObject = JSONObject(result)
                        val response_code = jObject.getString("response_code")
                        if (response_code == "1") {
                            // A success reply shows fixed text instead of the server's message;
                            // both outcomes reuse the errorResText view that verification also
                            // writes to.
                            findViewById<TextView>(R.id.errorResText).text = "An OTP has been resent to your mail."
                        } else if (response_code == "2") {
                            findViewById<TextView>(R.id.errorResText).text = jObject.getString("message")
                        }
                        showProgress(false)
                        println(result)
                    }
                } catch (e: Exception) {
                    onError(e)
                }
            }

            override fun onError(e: Throwable) {
                println("onError")
                showProgress(false)
                findViewById<TextView>(R.id.errorResText).text = "Could not connect to server."
            }

            override fun onComplete() {
                println("onComplete")
            }
        }
    }

    /**
     * The one place that toggles the progress bar shared by the verify and resend requests.
     */
    private fun showProgress(show: Boolean) {
        findViewById<ProgressBar>(R.id.theProgressbar).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp)
        initView()
        initData()
        // Listeners are attached only after setContentView, since findViewById needs the inflated
        // layout.
        initOberver()
        initClickListener()
    }
}
