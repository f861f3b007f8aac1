/*
 * Runs a package purchase through the SSLCommerz SDK, reports the result to the app's server, then
 * logs in again to refresh the stored account. onCreate splits the stored product list into the
 * entries the adapter shows. onBuyPressed starts an SDK payment, and the SDK answers through
 * transactionSuccess, transactionFail or merchantValidationError. transactionSuccess saves a
 * pending purchase and calls payment. A successful payment clears that purchase and calls login,
 * which saves account and server data (via parseServerArray) and opens DemoActivity. All state is
 * shared through UserDefaults, and a failed report ends in a dialog that offers to email support.
 */
package com.obralia.redchilly.activity

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.utils.UserDefaults
import com.obralia.redchilly.Application
import com.obralia.redchilly.R
import com.obralia.redchilly.adapter.SSLItemAdapter
import com.obralia.redchilly.requestHandler.ApiUtils
import com.sslwireless.sslcommerzlibrary.model.initializer.SSLCommerzInitialization
import com.sslwireless.sslcommerzlibrary.model.response.SSLCTransactionInfoModel
import com.sslwireless.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz
import com.sslwireless.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.Objects
import org.json.JSONArray
import org.json.JSONObject

class SSLActivity : AppCompatActivity(), SSLItemAdapter.BuyPressedListener, SSLCTransactionResponseListener {

    private var adapter: SSLItemAdapter? = null
    /**
     * Entries from the comma-separated productIDs; an index here matches the adapter position
     * passed to onBuyPressed.
     */
    private var allItems: Array<String>? = null
    /**
     * Amount part of the last tapped entry, kept as text and parsed to a double only when the SDK
     * call is built.
     */
    private var amount = "0"
    /**
     * Set by showProgress and cleared by hideProgress; onBuyPressed ignores taps while it is true.
     */
    private var inProgress = false
    private var progressBar: ProgressBar? = null
    private val PP_REQUEST = 20002
    /**
     * Replaced in onCreate by the "RootPage" extra when one is given.
     */
    private var rootPage = "DemoActivity"

    /**
     * Asks for a contact email in a dialog that only its buttons can close. Positive with a
     * non-blank email dismisses it and pays with that email; a blank entry shows a toast and
     * leaves the dialog open. Negative pays with an empty email, so each dialog leads to at most
     * one payment call.
     */
    private fun getContactEmail(
        url: String,
        username: String,
        transactionID: String,
        price: String,
        type: String,
        receipt: String
    ) {
        val dialog = Dialog(this)
        // The title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Throws if the dialog has no window, instead of silently skipping the transparent
        // background.
        Objects.requireNonNull<Window>(dialog.window)
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.get_contact_dialog)
        val positiveButton =
            dialog.findViewById<AppCompatButton>(R.id.btn_dialog_positive)
        val negativeButton =
            dialog.findViewById<AppCompatButton>(R.id.btn_dialog_negative)
        val editText =
            dialog.findViewById<AppCompatEditText>(R.id.et_contact_email)
        positiveButton.setOnClickListener { view ->
            val email = editText.text.toString().trim { it <= ' ' }
            if (email.isEmpty()) {
                Toast.makeText(this@SSLActivity, "Email Cannot be empty", Toast.LENGTH_SHORT)
                    .show()
            } else {
                dialog.dismiss()
                payment(url, username, transactionID, price, type, email, receipt)
            }
        }
        negativeButton.setOnClickListener { view ->
            dialog.dismiss()
            payment(url, username, transactionID, price, type, "", receipt)
        }
        dialog.show()
    }

    /**
     * The non-null assertion needs onCreate to have run, because that is where progressBar is
     * found.
     */
    private fun hideProgress() {
        inProgress = false
        progressBar!!.visibility = View.INVISIBLE
    }

    /**
     * Builds the same request as initSSLPaymentRelease but with placeholder store values and the
     * SDK's TESTBOX mode. The transaction id is a prefix, the current millis, "UU" and the
     * username; millis 123 and user "bob" give "RedChilli123UUbob", so uniqueness rests on the
     * millisecond clock.
     */
    private fun initSSLPaymentDebug(amount: String) {
        val userDefaults = UserDefaults(applicationContext)
        val sb = StringBuilder()
        sb.append("RedChilli")
        sb.append(System.currentTimeMillis())
        sb.append("UU")
        sb.append(userDefaults.userName)
        // buildApiCall(this) passes this activity as the SSLCTransactionResponseListener, so the
        // result comes back to the three SDK callbacks below.
        IntegrateSSLCommerz.getInstance(this).addSSLCommerzInitialization(
            SSLCommerzInitialization(
                "YOUR_STORE_ID",
                "YOUR_STORE_PASSWORD",
                java.lang.Double.valueOf(amount).toDouble(),
                "USD",
                sb.toString(),
                "Service",
                "TESTBOX"
            )
        ).buildApiCall(this)
    }

    /**
     * Live request in USD using the store user and password saved in UserDefaults; the id is built
     * as in the debug version.
     */
    private fun initSSLPaymentRelease(amount: String) {
        val userDefaults = UserDefaults(applicationContext)
        val sb = StringBuilder()
        sb.append("RedChilli")
        sb.append(System.currentTimeMillis())
        sb.append("UU")
        sb.append(userDefaults.userName)
        IntegrateSSLCommerz.getInstance(this).addSSLCommerzInitialization(
            SSLCommerzInitialization(
                userDefaults.storeUser,
                userDefaults.storePass,
                java.lang.Double.valueOf(amount)!!.toDouble(),
                "USD",
                sb.toString(),
                "Service",
                "LIVE"
            )
        ).buildApiCall(this)
    }

    /**
     * Sends the credentials plus device, app and push identifiers to url. The request runs on the
     * io scheduler and its callbacks run on the main thread, so they may touch views and start
     * activities.
     */
    private fun login(url: String, username: String, password: String, udid: String) {
        val userDefaults = UserDefaults(applicationContext)
        ApiUtils.getAPIService().login(
            url,
            username,
            password,
            udid,
            "388",
            "4",
            Application.getInstance().getDeviceCountryCode(applicationContext),
            Application.getInstance().version,
            Build.MANUFACTURER,
            Build.MODEL,
            "Android",
            Build.VERSION.RELEASE,
            Build.CPU_ABI,
            Application.getInstance().rootedState,
            "1",
            "1",
            Application.getInstance().customAppID,
            userDefaults.oneSignalID,
            "1"
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<String>() {
                override fun onComplete() {}

                // A network failure only hides progress and shows a toast; nothing is saved.
                override fun onError(e: Throwable) {
                    hideProgress()
                    Toast.makeText(
                        this@SSLActivity,
                        "Could not connect to server.",
                        Toast.LENGTH_SHORT
                    ).show()
                    e.printStackTrace()
                }

                // An empty body counts as a connection failure. response_code "1" with a non-empty
                // ip_bundle saves the account and opens DemoActivity. With an empty ip_bundle
                // nothing more happens, apart from progress already being hidden. Any other code
                // shows the server's message.
                override fun onNext(result: String) {
                    hideProgress()
                    if (!result.equals("", ignoreCase = true)) {
                        try {
                            val jsonObject = JSONObject(result)
                            // getString throws JSONException when a key is missing; the catch
                            // below turns that into a toast of the exception message.
                            if (jsonObject.getString("response_code") == "1") {
                                val serverIp = jsonObject.getString("server_ip")
                                val duServerIp = jsonObject.getString("server_ip_du")
                                val expireInDays = jsonObject.getString("expire_in_days")
                                val ipBundle = jsonObject.getJSONArray("ip_bundle")
                                val validityDate = jsonObject.getString("validity_date")
                                jsonObject.optString("user_type")
                                jsonObject.optString("user_status")
                                val contactEmail = jsonObject.optString("contact_email")
                                // The account is stored only when at least one server came back,
                                // so a user with no servers stays on this screen.
                                if (ipBundle.length() > 0) {
                                    userDefaults.userName = username
                                    userDefaults.password = password
                                    val ipBundleString: String = ipBundle.toString()
                                    // parseServerArray creates its own UserDefaults and saves the
                                    // server lists and show flags itself.
                                    parseServerArray(ipBundleString)
                                    userDefaults.server = serverIp
                                    userDefaults.duServer = duServerIp
                                    userDefaults.remainingDays = expireInDays
                                    userDefaults.validity = validityDate
                                    userDefaults.isLoggedIn = true
                                    userDefaults.setShouldAutoLogout(false)
                                    userDefaults.contactEmail = contactEmail
                                    userDefaults.isLoggedIn = true
                                    userDefaults.setShouldAutoLogout(false)
                                    userDefaults.save()
                                    // Called after save, once the new account values have been
                                    // written.
                                    Application.getInstance().scheduleAutoLogout()
                                    startActivity(
                                        Intent(
                                            this@SSLActivity,
                                            DemoActivity::class.java
                                        )
                                    )
                                    // Finishing keeps the purchase screen off the back stack
                                    // behind DemoActivity.
                                    finish()
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
                                }
                            } else {
                                val message = jsonObject.getString("message")
                                Toast.makeText(
                                    this@SSLActivity,
                                    "" + message,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } catch (e: java.lang.Exception) {
                            Toast.makeText(
                                this@SSLActivity,
                                "" + e.localizedMessage,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        Toast.makeText(
                            this@SSLActivity,
                            "Could not connect to server.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }

    /**
     * Builds three comma-separated server lists from the JSON array. Only entries with platform
     * "all" or "android" (any case) and type 2 count. Network 2 goes to du by ip. Network 1 goes
     * to the pro list by ssl_ip when connection_type is 2, else to the etisalat list by ip.
     * Network 0 goes to the etisalat or pro list by the same rule and also to du by ip. Other
     * networks are dropped. Example: {network 0, type 1, ip A} and {network 1, type 2, ssl_ip B}
     * give etisalat "A", pro "B", du "A".
     */
    fun parseServerArray(serverString: String) {
        try {
            // Any parse error or missing key jumps to the catch before anything is saved, so one
            // bad entry leaves every list unchanged.
            val jsonArray = JSONArray(serverString)
            val length = jsonArray.length()
            var duServers = ""
            var etisalatServers = ""
            var etisalatProServers = ""
            for (index in 0 until length) {
                val jsonObject = jsonArray.getJSONObject(index)
                if (jsonObject != null) {
                    val ip = jsonObject.getString("ip")
                    val network = jsonObject.getInt("network")
                    val connectionType = jsonObject.getInt("connection_type")
                    val sslIp = jsonObject.getString("ssl_ip")
                    val platform = jsonObject.getString("platform")
                    val type = jsonObject.getInt("type")
                    if ((platform.equals("all", ignoreCase = true) || platform.equals(
                            "android",
                            ignoreCase = true
                        )) && type == 2
                    ) {
                        if (network != 0) {
                            if (network != 1) {
                                if (network == 2) {
                                    // Adding the comma only when the list is not empty avoids a
                                    // leading comma: "" then A gives "A", and a second item B
                                    // gives "A,B".
                                    duServers = if (duServers.isEmpty()) ip else "$duServers,$ip"
                                }
                            } else if (connectionType == 2) {
                                etisalatProServers =
                                    if (etisalatProServers.isEmpty()) sslIp else "$etisalatProServers,$sslIp"
                            } else {
                                etisalatServers = if (etisalatServers.isEmpty()) ip else "$etisalatServers,$ip"
                            }
                        } else {
                            // Network 0 servers are listed for both Etisalat and Du
                            if (connectionType == 2) {
                                etisalatProServers =
                                    if (etisalatProServers.isEmpty()) sslIp else "$etisalatProServers,$sslIp"
                            } else {
                                etisalatServers = if (etisalatServers.isEmpty()) ip else "$etisalatServers,$ip"
                            }
                            duServers = if (duServers.isEmpty()) ip else "$duServers,$ip"
                        }
                    }
                }
            }
            val userDefaults = UserDefaults(applicationContext)
            userDefaults.setEtiproserverList(etisalatProServers)
            userDefaults.setEtisalatServerList(etisalatServers)
            userDefaults.setDuServerList(duServers)
            // Each show flag is true exactly when its list received at least one server.
            userDefaults.setShowEtisalatPro(etisalatProServers.isNotEmpty())
            userDefaults.setShowEtisalat(etisalatServers.isNotEmpty())
            userDefaults.setShowDu(duServers.isNotEmpty())
            userDefaults.save()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reports a finished transaction to url. Progress stays visible on success because login's
     * callbacks hide it. A rejected code or an unreadable body hides progress, shows a toast and
     * opens the email dialog. An empty body only hides progress, and a network error hides
     * progress and shows a toast without the dialog.
     */
    private fun payment(
        url: String,
        username: String,
        transactionID: String,
        price: String,
        type: String,
        contactEmail: String,
        receipt: String
    ) {
        showProgress()
        ApiUtils.getAPIService().payment(
            url,
            username,
            transactionID,
            price,
            type,
            contactEmail
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<String>() {
                override fun onComplete() {}

                override fun onError(e: Throwable) {
                    Log.e("Payment : ", e.toString())
                    hideProgress()
                    Toast.makeText(this@SSLActivity, "Could not connect to server!", Toast.LENGTH_SHORT).show()
                }

                override fun onNext(result: String) {
                    if (!result.equals("", ignoreCase = true)) {
                        try {
                            val jsonObject = JSONObject(result)
                            if (jsonObject.getString("response_code") == "1") {
                                val userDefaults = UserDefaults(applicationContext)
                                // Clears the pending purchase that transactionSuccess saved, which
                                // happens only after the server has accepted it.
                                userDefaults.price = ""
                                userDefaults.transaction_id = ""
                                userDefaults.transactionType = ""
                                userDefaults.usernameForPurchase = ""
                                userDefaults.isPurchasePending = false
                                userDefaults.save()
                                // login needs the saved config URL, password and udid, so these
                                // must have been stored by an earlier login.
                                val configURL: String = userDefaults.configURL
                                val password: String = userDefaults.password
                                val udid: String = userDefaults.udid
                                this@SSLActivity.login(configURL, username, password, udid)
                            } else {
                                hideProgress()
                                val message = jsonObject.getString("message")
                                Toast.makeText(this@SSLActivity, message, Toast.LENGTH_SHORT).show()
                                showErrorAlert(price, username)
                            }
                        } catch (e: java.lang.Exception) {
                            hideProgress()
                            e.printStackTrace()
                            Toast.makeText(this@SSLActivity, "" + e.localizedMessage, Toast.LENGTH_SHORT).show()
                            showErrorAlert(price, username)
                        }
                    } else {
                        hideProgress()
                    }
                }
            })
    }

    /**
     * Opens an email to support that names the user and the price. Pack "5" and user "bob" give
     * "Hi, my username is bob .I have purchased Red Card 5$ package but it is not getting
     * activated."
     */
    private fun sendMail(pack: String, username: String) {
        val stringBuilder = StringBuilder()
        stringBuilder.append("Hi, ")
        stringBuilder.append("my username is ")
        stringBuilder.append(username)
        stringBuilder.append(" .I have ")
        stringBuilder.append("purchased Red Card ")
        stringBuilder.append(pack)
        stringBuilder.append("$ package but it is not getting activated.")
        val mailText = stringBuilder.toString()
        val intent = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type limits the chooser to email apps; if none is installed the
        // chooser throws and a toast is shown instead.
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>("support@mail.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, "Need to activate Red Card Account")
        intent.putExtra(Intent.EXTRA_TEXT, mailText)
        try {
            startActivity(Intent.createChooser(intent, "Send mail..."))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Shows a single-button dialog that cannot be cancelled: the negative button is hidden and the
     * positive one sends the mail and then dismisses.
     */
    private fun showErrorAlert(price: String, username: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        Objects.requireNonNull<Window>(dialog.window)
            .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.dialog_custom)
        val positiveButton =
            dialog.findViewById<AppCompatButton>(R.id.btn_dialog_positive)
        val negativeButton =
            dialog.findViewById<AppCompatButton>(R.id.btn_dialog_negative)
        dialog.findViewById<TextView>(R.id.tv_dialog_text).text =
            getString(R.string.payment_error_dialog_text)
        negativeButton.visibility = View.GONE
        positiveButton.text = resources.getString(R.string.send_email)
        positiveButton.setOnClickListener { view ->
            sendMail(price, username)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Pays right away with the stored contact email when there is one. When it is empty, it asks
     * for one after 2000 ms through getContactEmail, which then calls payment itself.
     */
    private fun showGetContactDialog(
        url: String,
        username: String,
        transactionID: String,
        price: String,
        type: String,
        receipt: String
    ) {
        val userDefaults = UserDefaults(applicationContext)
        val contactEmail: String = userDefaults.contactEmail
        if (contactEmail.length == 0) {
            val runnable = Runnable { getContactEmail(url, username, transactionID, price, type, receipt) }
            // The no-argument Handler binds to the calling thread's looper, so this must be called
            // on a looper thread such as the main thread.
            Handler().postDelayed(runnable, 2000)
            return
        }
        payment(url, username, transactionID, price, type, contactEmail, receipt)
    }

    private fun showProgress() {
        inProgress = true
        progressBar!!.visibility = View.VISIBLE
    }

    /**
     * Wrapping the base context lets ViewPump intercept view inflation for this activity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Returns false when remainingDays is "Zero" (any case), empty or "0", and true otherwise; for
     * example "12" gives true.
     */
    fun checkValidUser(): Boolean {
        val userDefaults = UserDefaults(applicationContext)
        return !userDefaults.remainingDays.equals(
            "Zero",
            ignoreCase = true
        ) && !userDefaults.remainingDays.equals("", ignoreCase = true) && !userDefaults.remainingDays.equals(
            "0",
            ignoreCase = true
        )
    }

    /**
     * The SDK's message s is not shown; the user only sees a generic toast.
     */
    override fun merchantValidationError(s: String) {
        Toast.makeText(this, "Contact Admin!", Toast.LENGTH_SHORT).show()
    }

    /**
     * Opens DemoActivity, finishes this screen and plays the slide animations.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (checkValidUser()) {
            startActivity(Intent(this, DemoActivity::class.java))
        } else {
            startActivity(Intent(this, DemoActivity::class.java))
        }
        finish()
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    /**
     * Takes the part after the first ':' as the amount: "pkg:5" gives "5". Each entry must contain
     * a colon, or indexing [1] throws.
     */
    override fun onBuyPressed(position: Int) {
        if (!inProgress) {
            val items = allItems
            // position must be within allItems; the assertion throws only if onCreate has not set
            // the array yet.
            val item = items?.get(position)!!
            // Each item is "<id>:<amount>"
            amount = item.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            initSSLPaymentRelease(amount)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ssl)
        // Must be set before any showProgress or hideProgress call.
        progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        val textView = findViewById<TextView>(R.id.tv_exchange_text)
        val userDefaults = UserDefaults(applicationContext)
        textView.visibility = View.INVISIBLE
        val productIDs: String = userDefaults.productIDs
        // dropLastWhile removes trailing empty pieces, so "a:1,b:2," gives two entries and an
        // empty productIDs gives no entries.
        allItems = productIDs.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val recyclerView = findViewById<RecyclerView>(R.id.recycleView)
        recyclerView.layoutManager =
            LinearLayoutManager(applicationContext)
        recyclerView.setHasFixedSize(true)
        recyclerView.clipToPadding = true
        // This activity is passed as the BuyPressedListener, so item taps arrive in onBuyPressed.
        recyclerView.adapter = SSLItemAdapter(this, allItems, this).also { adapter = it }
        try {
            // A missing extra returns null and keeps the default.
            val stringExtra = intent.getStringExtra("RootPage")
            if (stringExtra != null) {
                rootPage = stringExtra
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // The back icon does the same navigation as onBackPressed.
        findViewById<View>(R.id.iv_back).setOnClickListener { view ->
            if (checkValidUser()) {
                this@SSLActivity.startActivity(
                    Intent(
                        this@SSLActivity,
                        DemoActivity::class.java
                    )
                )
            } else {
                this@SSLActivity.startActivity(
                    Intent(
                        this@SSLActivity,
                        DemoActivity::class.java
                    )
                )
            }
            this@SSLActivity.finish()
            this@SSLActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The SDK's reason s is not shown; the user only sees a generic toast.
     */
    override fun transactionFail(s: String) {
        Toast.makeText(this, "Server error! Try again later", Toast.LENGTH_SHORT).show()
    }

    /**
     * Saves the purchase as pending before reporting it, so the details stay stored if the report
     * fails. payment clears them only when the server accepts. It is called with type "1" and an
     * empty contact email, without going through the email dialog.
     */
    override fun transactionSuccess(sslcTransactionInfoModel: SSLCTransactionInfoModel) {
        val userDefaults = UserDefaults(applicationContext)
        userDefaults.price = sslcTransactionInfoModel.currencyAmount
        userDefaults.transaction_id = sslcTransactionInfoModel.tranId
        userDefaults.transactionType = "1"
        userDefaults.usernameForPurchase = userDefaults.userName
        userDefaults.isPurchasePending = true
        userDefaults.save()
        val paymentURL: String = userDefaults.paymentURL
        val userName: String = userDefaults.userName
        val tranId: String = sslcTransactionInfoModel.tranId
        val currencyAmount: String = sslcTransactionInfoModel.currencyAmount
        payment(paymentURL, userName, tranId, currencyAmount, "1", "", "")
    }
}
