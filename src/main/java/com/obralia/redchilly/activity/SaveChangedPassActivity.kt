/*
 * Collects a new password twice, checks both entries and submits it, with a stored user name and
 * OTP token, to a reset endpoint. A click on verifyButton runs the checks, and only when they pass
 * does callSaveChangePassApi build the request. The request runs on an IO thread, and its reply
 * goes to the observer from createStringSubscriber on the main thread. The endpoint is read from
 * UserDefaults as Base64, decoded to UTF-8 text and passed through Encryption.EncryptOrDecrypt
 * with the application's ssps value. On success the temporary user name and token are cleared and
 * login opens.
 */
package com.obralia.redchilly.activity

import android.content.Intent
import android.os.Bundle
import android.util.Base64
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

import org.json.JSONObject

class SaveChangedPassActivity : AppCompatActivity() {

    private fun initView() {

    }

    private fun initClickListener() {

        findViewById<TextView>(R.id.verifyButton).setOnClickListener {
            // Checks run in order and stop at the first failure, each writing to responseMsg.
            // Trimming means an entry of only spaces counts as empty, and "abc " matches "abc"
            // because both trim to "abc".
            if (findViewById<EditText>(R.id.pass1).text.toString().trim().length == 0) {
                findViewById<TextView>(R.id.responseMsg).setText("Password field cannot be empty")
                return@setOnClickListener
            } else if (findViewById<EditText>(R.id.pass2).text.toString().trim().length == 0) {
                findViewById<TextView>(R.id.responseMsg).setText("Password field cannot be empty")
                return@setOnClickListener
            } else if (findViewById<EditText>(R.id.pass1).text.toString()
                    .trim() != findViewById<EditText>(R.id.pass2).text.toString().trim()
            ) {
                findViewById<TextView>(R.id.responseMsg).setText("Passwords doesn't match")
                return@setOnClickListener
            }

            // Reached only when both fields are non-empty after trimming and equal.
            callSaveChangePassApi()
        }

    }

    private fun initData() {

    }

    private fun callSaveChangePassApi() {
        // Stays visible until a non-empty reply or an error comes.
        findViewById<ProgressBar>(R.id.theProgressbar).visibility = View.VISIBLE

        val url: String = UserDefaults(applicationContext).resetPassUrl
        // Base64.decode throws IllegalArgumentException on malformed input, and that happens here
        // on the click path, before any subscriber exists, so onError never sees it.
        val encryptedUrl: String = Encryption.EncryptOrDecrypt(
            String(Base64.decode(url, Base64.DEFAULT), charset("UTF-8")),
            Application.getInstance().ssps
        )
        // Each UserDefaults(applicationContext) is a new instance. The success branch in onNext
        // sets both of these values to empty.
        val userName = UserDefaults(applicationContext).tempUserName
        val oTPToken = UserDefaults(applicationContext).tempOTPToken
        val newPassword = findViewById<EditText>(R.id.pass1).text.toString().trim()
        val confirmNewPassword = findViewById<EditText>(R.id.pass1).text.toString().trim()


        val apiService = ApiUtils.getAPIService()

        apiService.saveNewPassword(
            encryptedUrl,
            userName,
            oTPToken,
            newPassword,
            confirmNewPassword
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(createStringSubscriber())
    }

    private fun createStringSubscriber(): Observer<String> {
        val observer: Observer<String> = object : Observer<String> {
            override fun onSubscribe(s: Disposable) {
                println("onSubscribe")
            }

            // Also reached from the catch in onNext, so a malformed reply shows this same
            // connection message.
            override fun onError(e: Throwable) {
                println("onError")
                findViewById<ProgressBar>(R.id.theProgressbar).visibility = View.GONE
                findViewById<TextView>(R.id.responseMsg).setText("Could not connect to server.")
            }

            override fun onComplete() {
                println("onComplete")
            }

            // An empty body is skipped and the progress bar stays up. response_code "1" clears the
            // temporary user name and token and moves to login. "2" shows the server message, and
            // any other code only hides the progress bar. A reply that does not parse, or lacks a
            // key, is handled as an error.
            override fun onNext(result: String) {
                try {
                    if (!result.equals("", true)) {
                        val jsonObject = JSONObject(result)
                        val status = jsonObject.getString("response_code")
                        if (status.equals("1")) {
                            UserDefaults(applicationContext).tempUserName = ""
                            UserDefaults(applicationContext).tempOTPToken = ""
                            // finish() removes this screen before login starts, so Back from login
                            // does not return here.
                            finish()
                            startActivity(Intent(this@SaveChangedPassActivity, LoginActivity::class.java))
                        } else if (status.equals("2")) {
                            findViewById<TextView>(R.id.responseMsg).setText(jsonObject.getString("message"))
                        }

                        // Runs for every non-empty reply that parsed, including codes other than
                        // "1" and "2".
                        findViewById<ProgressBar>(R.id.theProgressbar).visibility = View.GONE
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
        // Must come before initClickListener, because every findViewById lookup there resolves
        // views from this layout.
        setContentView(R.layout.activity_save_changed_pass)

        initView()
        initClickListener()
        initData()
    }

}
