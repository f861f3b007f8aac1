/*
 * Signs a user in against a remote API and, on success, stores the account and a parsed server
 * list in UserDefaults before opening DemoActivity. The Login button listener checks that both
 * fields are filled and the device is online, then checkLogin normalises the name, makes sure a
 * device id exists and calls login. login shows the progress HUD, sends credentials and device
 * details through RxJava on an io thread, and handles the JSON reply on the main thread. A
 * successful reply goes through parseServerArray into per-network lists, while failures update
 * tvStatus or offer a purchase dialog. The binding and hud fields are set in onCreate, and every
 * handler here relies on them already existing.
 */
package com.obralia.redchilly.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import app.utils.Connectivity
import app.utils.FProgressHUD
import app.utils.UserDefaults

import com.obralia.redchilly.Application
import com.obralia.redchilly.R
import com.obralia.redchilly.databinding.ActivityLoginBinding
import com.obralia.redchilly.model.Encryption
import com.obralia.redchilly.requestHandler.ApiUtils

import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

class LoginActivity : AppCompatActivity() {
    /**
     * Device id sent with every login request; onCreate loads it from UserDefaults when a saved
     * user exists, and checkLogin generates one if it is still null or empty.
     */
    var UDID: String? = null
    /**
     * Created at the end of onCreate; login, its callbacks and showBuyPopup dereference it with
     * !!, so none of them may run before onCreate.
     */
    var hud: FProgressHUD? = null
    private lateinit var binding: ActivityLoginBinding
    /**
     * Observer for the resend-verification request: response_code "1" shows a toast, "2" shows the
     * server message in tvStatus, and any other code only hides the progress bar.
     */
    private fun createResetEmailStringSubscriber(): Observer<String> {
        return object : Observer<String> {
            override fun onNext(result: String) {
                try {
                    if (!result.equals("", ignoreCase = true)) {
                        val object1 = JSONObject(result)
                        val response_code = object1.getString("response_code")
                        if (response_code == "1") {
                            Toast.makeText(
                                this@LoginActivity, "Resend email verification sent", Toast.LENGTH_SHORT
                            ).show()
                        } else if (response_code == "2") {
                            binding.tvStatus.text = object1.getString("message")
                        }
                        binding.theProgressbar.setVisibility(View.GONE)
                        println(result)
                    } else {
                        // Routing an empty reply through onError keeps a single place that hides
                        // the progress bar and shows the generic connection message.
                        onError(Exception("Empty reply"))
                    }
                } catch (e: Exception) {
                    // Also catches a JSONException when the reply is not JSON or lacks
                    // response_code, so the user sees the connection message instead of a crash.
                    onError(e)
                }
            }

            override fun onError(e: Throwable) {
                println("onError")
                binding.theProgressbar.setVisibility(View.GONE)
                binding.tvStatus.text = "Could not connect to server."
            }

            override fun onComplete() {
                println("onComplete")
            }

            override fun onSubscribe(d: Disposable) {
                println("onSubscribe")
            }
        }
    }

    private fun goToPurchasePage() {
        val intent = Intent(this@LoginActivity, SSLActivity::class.java)
        // The isFromLogin extra is always true when SSLActivity is opened from this screen.
        intent.putExtra("isFromLogin", true)
        startActivity(intent)
    }

    private fun isValidEmail(target: CharSequence?): Boolean {
        return if (TextUtils.isEmpty(target)) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }

    /**
     * Sends the login request and decides the outcome from the reply: only response_code "1" with
     * a non-empty ip_bundle stores the session and opens the dashboard, and every other path
     * dismisses the HUD and stays on this screen.
     */
    private fun login(url: String, userName: String, password: String, UDID: String) {
        val cacheUserDefaults = UserDefaults(applicationContext)
        hud!!.show()
        // The progress animation is driven by time only and does not follow the request's real
        // progress.
        simulateProgressUpdate()
        val apiService = ApiUtils.getAPIService()
        val country = Application.getInstance().getDeviceCountryCode(applicationContext)
        val versionCode = Application.getInstance().version
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        val osArchitecture = Build.CPU_ABI
        val root = Application.getInstance().rootedState
        // These values and the ones below are fixed and are sent unchanged with every login
        // request.
        val app = "388"
        val subUserType = "4"
        val osName = "Android"
        val status = "1"
        val deviceType = "1"
        val appId = Application.getInstance().customAppID
        val oneSignalID = cacheUserDefaults.oneSignalID
        val inAppPurchase = "1"
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // lets the callbacks touch views directly.
        apiService.login(
            url,
            userName,
            password,
            UDID,
            app,
            subUserType,
            country,
            versionCode,
            manufacturer,
            model,
            osName,
            osVersion,
            osArchitecture,
            root,
            status,
            deviceType,
            appId,
            oneSignalID,
            inAppPurchase
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableObserver<String?>() {
                override fun onNext(result: String) {
                    // The button is re-enabled before anything else, so every reply allows a
                    // retry.
                    binding.btnLogin.isEnabled = true
                    Log.e("login", "" + result)
                    Log.e("user", "" + cacheUserDefaults.userName)
                    // An empty body is treated the same as a connection failure.
                    if (!result!!.equals("", ignoreCase = true)) {
                        try {
                            val jobj = JSONObject(result)
                            // getString throws if response_code is missing, and the catch below
                            // then shows the exception text in tvStatus.
                            if (jobj.getString("response_code") == "1") {
                                val server_ip = jobj.getString("server_ip")
                                val du_server_ip = jobj.getString("server_ip_du")
                                val remainingDays = jobj.getString("expire_in_days")
                                Log.e("login", "remainingDays : $remainingDays")
                                val ip_bundle = jobj.getJSONArray("ip_bundle")
                                val validity_date = jobj.getString("validity_date")
                                Log.e("login", "validity_date : $validity_date")

                                // With an empty ip_bundle nothing is saved and only the HUD is
                                // dismissed, so the user stays on this screen without a message.
                                if (ip_bundle != null && ip_bundle.length() > 0) {
                                    cacheUserDefaults.userName = userName
                                    cacheUserDefaults.password = password
                                    // The raw array is kept as a string and is also parsed into
                                    // the per-network lists that parseServerArray saves
                                    // separately.
                                    cacheUserDefaults.serverList = ("$ip_bundle")
                                    parseServerArray(ip_bundle.toString())
                                    cacheUserDefaults.server = (server_ip)
                                    cacheUserDefaults.duServer = (du_server_ip)
                                    cacheUserDefaults.remainingDays = (remainingDays)
                                    cacheUserDefaults.validity = (validity_date)
                                    cacheUserDefaults.isLoggedIn = true
                                    // Login state and the auto-logout flag are written together
                                    // with save() before scheduleAutoLogout runs, so the schedule
                                    // sees the new session.
                                    cacheUserDefaults.setShouldAutoLogout(false)
                                    cacheUserDefaults.save()
                                    // The HUD is dismissed here only when oneSignalID is empty;
                                    // otherwise updatePushID is called instead.
                                    if (cacheUserDefaults.oneSignalID.length == 0) {
                                        hud!!.dismiss()
                                    } else {
                                        Application.getInstance().updatePushID()
                                    }
                                    Application.getInstance().scheduleAutoLogout()
                                    // gotoDashBoard finishes this activity, so the session must
                                    // already be saved by this point.
                                    gotoDashBoard()
                                } else {
                                    hud!!.dismiss()
                                }
                            } else {
                                hud!!.dismiss()
                                var key_message = jobj.getString("message")
                                // The purchase dialog is chosen by a case-insensitive match on a
                                // fragment of the server's message text, so it depends on that
                                // exact wording.
                                if (key_message.contains("Your are using free version of accoun", ignoreCase = true)) {
                                    showBuyAlert(key_message)
                                } else {
                                    // resendOTP is shown only for names carrying the HR4388 prefix
                                    // when the server sets is_required_email_verified; getBoolean
                                    // throws if that key is absent, which lands in the catch
                                    // below.
                                    if(userName.contains("HR4388") && jobj.getBoolean("is_required_email_verified")){
                                        binding.resendOTP.visibility = View.VISIBLE
                                    }else{
                                        binding.resendOTP.visibility = View.GONE
                                    }
                                    binding.tvStatus.text = jobj.getString("message")
                                }
                            }
                        } catch (e: Exception) {
                            hud!!.dismiss()
                            // Any JSON parsing error shows its localizedMessage in place of a
                            // server message.
                            binding.tvStatus.text = "" + e.localizedMessage
                        }
                    } else {
                        hud!!.dismiss()
                        binding.tvStatus.text = "Could not connect to server."
                    }
                }

                // Network and HTTP failures end here; this path re-enables the button just as
                // onNext does.
                override fun onError(e: Throwable) {
                    binding.btnLogin.isEnabled = true
                    hud!!.dismiss()
                    binding.tvStatus.text = "Could not connect to server."
                    e.printStackTrace()
                }

                override fun onComplete() {}
            })
    }

    /**
     * Splits ip_bundle into three comma-separated lists and keeps only entries whose platform is
     * "All" or "Android" (any case) and whose type is 2. Network 0 adds to etipro or etisalat and
     * also to du, network 1 adds only to etipro or etisalat, network 2 adds only to du, and other
     * values are skipped. connection_type 2 takes ssl_ip, and any other value takes ip. Example:
     * {network 0, connection_type 1, ip A} and {network 2, ip B} give etisalatList "A", duList
     * "A,B" and etiproList "".
     */
    private fun parseServerArray(json: String) {
        try {
            val jsonarray = JSONArray(json)
            val length = jsonarray.length()
            var etiproList = ""
            var etisalatList = ""

            var duList = ""


            for (i in 0 until length) {
                val jsonobject = jsonarray.getJSONObject(i)
                if (jsonobject != null) {
                    var ip = jsonobject.getString("ip")
                    val network = jsonobject.getInt("network")
                    val connection_type = jsonobject.getInt("connection_type")
                    var ssl_ip = jsonobject.getString("ssl_ip")
                    val platform = jsonobject.getString("platform")
                    val ip_status = jsonobject.getInt("type")
                    if ((platform.equals("All", ignoreCase = true) || platform.equals(
                            "Android",
                            ignoreCase = true
                        )) && ip_status == 2
                    ) {
                        when (network) {
                            0 -> {
                                if (connection_type == 2) {
                                    // Starting from an empty string and adding a comma only when
                                    // the list is non-empty avoids a leading comma; "A" then "B"
                                    // gives "A,B".
                                    etiproList =
                                        if (etiproList.isEmpty()) ssl_ip else "$etiproList,$ssl_ip"
                                } else {
                                    etisalatList =
                                        if (etisalatList.isEmpty()) ip else "$etisalatList,$ip"
                                }
                                duList = if (duList.isEmpty()) ip else "$duList,$ip"
                            }
                            1 -> {
                                if (connection_type == 2) {
                                    etiproList =
                                        if (etiproList.isEmpty()) ssl_ip else "$etiproList,$ssl_ip"
                                } else {
                                    etisalatList =
                                        if (etisalatList.isEmpty()) ip else "$etisalatList,$ip"
                                }
                            }
                            2 -> {
                                duList = if (duList.isEmpty()) ip else "$duList,$ip"
                            }
                        }
                    }
                }
            }

            // Each show flag is derived from whether its list is empty, and lists and flags are
            // saved in one save() call.
            val cacheUserDefaults = UserDefaults(applicationContext)
            cacheUserDefaults.etiproserverList = (etiproList)
            cacheUserDefaults.etisalatServerList = (etisalatList)
            cacheUserDefaults.setDuServerList(duList)
            cacheUserDefaults.isShowEtisalatPro = etiproList.isNotEmpty()
            cacheUserDefaults.isShowEtisalat = etisalatList.isNotEmpty()
            cacheUserDefaults.isShowDu = duList.isNotEmpty()
            cacheUserDefaults.save()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a non-cancellable custom dialog with a transparent background, so only its two
     * buttons can close it; Purchase Now also opens SSLActivity.
     */
    private fun showBuyAlert(message: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.dialog_custom)
        val positiveButton = dialog.findViewById<AppCompatButton>(R.id.btn_dialog_positive)
        val negativeButton = dialog.findViewById<AppCompatButton>(R.id.btn_dialog_negative)
        val descriptionTextView = dialog.findViewById<TextView>(R.id.tv_dialog_text)
        descriptionTextView.text = message
        positiveButton.text = "Purchase Now"
        negativeButton.text = " Cancel"
        positiveButton.setOnClickListener { view: View? ->
            dialog.dismiss()
            goToPurchasePage()
        }
        negativeButton.setOnClickListener { view: View? -> dialog.dismiss() }
        dialog.show()
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context routes view inflation through ViewPump's interceptors for this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Reads and trims the fields, prefixes email-shaped names, saves the credentials, makes sure a
     * device id exists, and then calls login with the configured URL.
     */
    fun checkLogin() {
        binding.tvStatus.text = ""
        var user = binding.etUsername.text.toString()
        // The predicate strips every character up to and including space, so control characters
        // are removed along with ordinary whitespace.
        user = user.trim { it <= ' ' }
        var pass = binding.etPassword.text.toString()
        pass = pass.trim { it <= ' ' }
        if (isValidEmail(user)) {
            user = "HR4388-" + user
        }
        // The credentials are saved before the request, so they persist even when the login fails.
        val cacheUserDefaults = UserDefaults(applicationContext)
        cacheUserDefaults.userName = user
        cacheUserDefaults.password = pass
        cacheUserDefaults.save()
        if (UDID != null && UDID!!.isNotEmpty()) {
            val udidUserDefaults = UserDefaults(applicationContext)
            udidUserDefaults.udid = (UDID)
            udidUserDefaults.save()
            // Only this branch disables the button; the login callbacks re-enable it.
            binding.btnLogin.isEnabled = false
            login(udidUserDefaults.configURL, user, pass, UDID!!)
        } else {
            // The id is built from Build fields with the "redchilly" suffix, so the same device
            // and build always produce the same value.
            UDID = LoginActivity.UniqueDeviceId("redchilly")
            val udidUserDefaults = UserDefaults(applicationContext)
            udidUserDefaults.udid = (UDID)
            udidUserDefaults.save()
            login(udidUserDefaults.configURL, user, pass, UDID!!)
        }
    }

    fun gotoDashBoard() {
        Log.e(LoginActivity::class.java.name, "moving to homeview")
        // This static flag is set before DemoActivity starts, so it is already in place when that
        // activity is created.
        Application.isOpenConnect = true
        val intent = Intent(this@LoginActivity, DemoActivity::class.java)
        startActivity(intent)
        this@LoginActivity.finish()
        // Called after finish so the slide animations replace the default transition between the
        // two activities.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val cacheUserDefaults = UserDefaults(applicationContext)
        // A non-empty saved user name prefills both fields and restores the saved device id.
        if (cacheUserDefaults.userName.length > 0) {
            UDID = cacheUserDefaults.udid
            val name: String = if (cacheUserDefaults.userName.startsWith("HR4388-")) {
                cacheUserDefaults.userName.split("-", limit = 2)[1]
            } else {
                cacheUserDefaults.userName
            }
            binding.etUsername.setText(name)
            binding.etPassword.setText(cacheUserDefaults.password)
            UDID = cacheUserDefaults.udid
        }
        binding.btnLogin.setOnClickListener(View.OnClickListener {
            val user = binding.etUsername.text.toString().trim { it <= ' ' }
            val pass = binding.etPassword.text.toString().trim { it <= ' ' }
            // Empty fields are rejected first and focus moves to the offending field, so
            // checkLogin only runs with both values present and the device online.
            if (user.isEmpty()) {
                binding.etUsername.error = "user name required"
                binding.etUsername.requestFocus()
                return@OnClickListener
            }
            if (pass.isEmpty()) {
                binding.etPassword.error = "password required"
                binding.etPassword.requestFocus()
                return@OnClickListener
            }
            if (Connectivity.isConnected(applicationContext)) {
                checkLogin()
            } else {
                val msg = "Please check your internet"
                Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
            }
        })
        binding.signUpText.setOnClickListener(View.OnClickListener {
            val signupIntent =
                Intent(this@LoginActivity, SignUpActivity::class.java)
            startActivity(signupIntent)
        })
        binding.forgotPass.setOnClickListener(View.OnClickListener {
            val forgotPassIntent =
                Intent(this@LoginActivity, ForgotPasswordActivity::class.java)
            startActivity(forgotPassIntent)
        })
        val version = findViewById<TextView>(R.id.tv_version)
        try {
            // If the package lookup fails, the version label keeps its layout text and the stack
            // trace is only printed.
            version.text = "Version: " + this.packageManager.getPackageInfo(
                packageName,
                0
            ).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val imageView = findViewById<ImageView>(R.id.show_pass_btn)

        imageView.setOnClickListener { v ->
            when (v.id) {
                R.id.show_pass_btn -> {
                    // Compares against the singleton instance by reference, so any other
                    // transformation counts as "shown" and the next tap hides the text.
                    if (binding.etPassword.transformationMethod == PasswordTransformationMethod.getInstance()) {
                        imageView.setImageResource(R.drawable.hide)

                        //Show Password
                        binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        // setText resets the cursor, which is why the selection is moved to the
                        // end afterwards; the text is also trimmed on every toggle.
                        var text = binding.etPassword.text.toString().trim { it <= ' ' }
                        binding.etPassword.setText(text)

                    } else {
                        imageView.setImageResource(R.drawable.show)

                        //Hide Password
                        binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                        var text = binding.etPassword.text.toString().trim { it <= ' ' }
                        binding.etPassword.setText(text)
                    }
                    // Keeps the cursor at the end after the text is replaced.
                    binding.etPassword.setSelection(binding.etPassword.text!!.length)
                }
            }
        }
        val view = findViewById<TextView>(R.id.resendOTP)
        view.setOnClickListener {
            binding.theProgressbar.visibility = View.VISIBLE
            val encrypted: String
            // The stored resendVerificationUrl is Base64-decoded as UTF-8 and passed with
            // Application's ssps value through Encryption.EncryptOrDecrypt, and the result is used
            // as the request URL.
            val second_base64 = Base64.decode(
                UserDefaults(applicationContext).resendVerificationUrl, Base64.DEFAULT
            )
            encrypted = Encryption.EncryptOrDecrypt(
                String(second_base64, charset("UTF-8")), Application.getInstance().ssps
            )

            // The prefix is always added here, unlike checkLogin, which adds it only to
            // email-shaped names.
            val user = "HR4388-" + binding.etUsername.text.toString().trim { it <= ' ' }
            val apiService = ApiUtils.getAPIService()
            apiService.resendVerificationMail(encrypted, user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(createResetEmailStringSubscriber())
        }


        // With autoDismiss off, the HUD stays up even at full progress until dismiss is called
        // explicitly.
        hud = FProgressHUD.create(this).setStyle(FProgressHUD.Style.PIE_DETERMINATE)
            .setAutoDismiss(false).setLabel("Please wait")
    }

    /**
     * Non-cancellable subscription dialog: Buy Online opens SSLActivity and finishes this screen,
     * while Skip closes the dialog and the HUD.
     */
    fun showBuyPopup() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Subscription Expired!!")
        builder.setMessage("To continue using RedChilly please purchase from localshop or purchase online!!")
        builder.setPositiveButton(
            "Buy Online"
        ) { _: DialogInterface?, _: Int ->
            val purchIntent =
                Intent(this@LoginActivity, SSLActivity::class.java)
            startActivity(purchIntent)
            finish()
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        }
        builder.setNegativeButton("Skip") { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            hud!!.dismiss()
        }
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.show()
        // getButton returns the button only after show(), so the colour is applied after the
        // dialog is displayed.
        val btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        btn.setTextColor(resources.getColor(R.color.colorAccent))
    }

    /**
     * Advances the HUD by 1 every 30 ms after an initial 50 ms delay, so 100 steps take about 50 +
     * 99 × 30 = 3020 ms.
     */
    fun simulateProgressUpdate() {
        hud!!.setMaxProgress(100)
        // Handler() binds to the calling thread's looper, which is the main thread when login is
        // started from the button.
        val h = Handler()
        h.postDelayed(object : Runnable {
            var currentProgress = 0
            override fun run() {
                currentProgress++
                hud!!.setProgress(currentProgress)
                if (currentProgress < 100) {
                    h.postDelayed(this, 30)
                } else {
                    // Reaching 100 stops the chain because nothing is reposted; each new call
                    // starts a fresh runnable at 0.
                    currentProgress = 0
                }
            }
        }, 50)
    }

    companion object {


        /**
         * Joins Build fields and the suffix with hyphens, lowercases the result in the default
         * locale, then removes underscores and spaces; a BOARD of "X_Y" and a BRAND of "Foo Bar"
         * start the id as "xy-foobar-". The value changes whenever any of these fields changes,
         * such as DISPLAY after a system update.
         */
        fun UniqueDeviceId(suffix: String?): String {
            val m_szDevIDShort =
                Build.BOARD + "-" + Build.BRAND + "-" + Build.MODEL + "-" + Build.MANUFACTURER + "-" + Build.PRODUCT + "-" + Build.BOOTLOADER + "-" + Build.DISPLAY + "-" + Build.HOST + "-" + Build.ID + "-" + suffix
            var uniqueid = m_szDevIDShort.lowercase(Locale.getDefault())
            try {
                uniqueid =
                    uniqueid.replace("_".toRegex(), "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                uniqueid =
                    uniqueid.replace(" ".toRegex(), "")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return uniqueid
        }
    }
}
