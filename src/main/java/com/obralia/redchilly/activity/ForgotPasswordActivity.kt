/*
 * Lets the user request a password reset. The verify button checks that the username field is not
 * empty, then posts a prefixed username to an endpoint. That endpoint's address is read from
 * UserDefaults, Base64-decoded and run through Encryption.EncryptOrDecrypt. The RxJava call runs
 * on the io scheduler and reports back on the main thread to an Observer that parses the JSON
 * reply. On response_code 1 the prefixed username is saved as tempUserName for the later screens
 * and OkActivity opens with the server message; on 2 the message is shown inline, and any failure
 * shows a generic connection error.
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
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.nio.charset.Charset
import org.json.JSONObject

class ForgotPasswordActivity : AppCompatActivity() {

    private fun initClickListener() {
        findViewById<TextView>(R.id.verifyButton).setOnClickListener {
            // Only an empty string is rejected here; whitespace-only input passes this check but
            // is trimmed to empty before being sent.
            if (findViewById<EditText>(R.id.et_username).text.toString().length == 0) {
                findViewById<TextView>(R.id.errorResText).text = "Email cannot be empty"
                return@setOnClickListener
            }
            forgotPassApiCall()
        }
        findViewById<TextView>(R.id.backToLoginButton).setOnClickListener {
            finish()
        }
    }

    private fun forgotPassApiCall() {
        findViewById<ProgressBar>(R.id.theProgressbar).visibility = View.VISIBLE
        val headerUrl: ByteArray = android.util.Base64.decode(
            UserDefaults(applicationContext).forgotUrl,
            android.util.Base64.DEFAULT
        )
        // The stored forgotUrl is Base64 text; its decoded UTF-8 string and the application's ssps
        // go through EncryptOrDecrypt to give the URL handed to the API call.
        val headerUrlString = Encryption.EncryptOrDecrypt(
            String(headerUrl, Charset.forName("UTF-8")), Application.getInstance().ssps
        )

        // The same prefix and trim are repeated on success when tempUserName is stored, so both
        // places must change together.
        val username = "HR4388-" + findViewById<EditText>(R.id.et_username).text.toString().trim()
        ApiUtils.getAPIService()
            .forgotPassword(
                headerUrlString,
                username,
                "2",
                "4"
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
                        // Codes other than 1 and 2 leave the screen unchanged apart from hiding
                        // the progress bar.
                        if (response_code == "1") {
                            // OtpActivity reads tempUserName as the email for both its token and
                            // resend requests.
                            UserDefaults(applicationContext).tempUserName =
                                "HR4388-" + findViewById<EditText>(R.id.et_username).text.toString().trim()
                            // Finishing first drops this screen from the back stack, so Back from
                            // OkActivity does not return here.
                            finish()
                            startActivity(
                                Intent(this@ForgotPasswordActivity, OkActivity::class.java).apply {
                                    putExtra("response_msg", jObject.getString("message"))
                                    putExtra("fromForgotPass", true)
                                })
                        } else if (response_code == "2") {
                            findViewById<TextView>(R.id.errorResText).text = jObject.getString("message")
                        }
                        findViewById<ProgressBar>(R.id.theProgressbar).visibility = View.GONE
                        println(result)
                    } else {
                        // An empty body counts as a failure, as do JSON parse errors and missing
                        // keys caught below; all of them end in the same connection message.
                        onError(Exception("Empty reply"))
                    }
                } catch (e: Exception) {
                    onError(e)
                }
            }

            override fun onError(e: Throwable) {
                println("onError")
                findViewById<ProgressBar>(R.id.theProgressbar).visibility = View.GONE
                findViewById<TextView>(R.id.errorResText).text = "Could not connect to server."
            }

            override fun onComplete() {
                println("onComplete")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        initClickListener()
    }
}
