/*
 * Shows the app version, then decides where the user goes first: the dashboard, the login screen
 * or the terms screen. If a config URL and a server list are already stored, it creates a VPN
 * connector and routes from that connector's state update. Otherwise it reads a remote document
 * through Application.getInstance().ref, copies its fields into UserDefaults, saves them, and then
 * routes. Each goto method starts the next screen and finishes this one. mConn is the only state
 * shared across callbacks, and onPause and onDestroy release it only when it was created.
 */
package com.obralia.redchilly.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.openconnect.core.VPNConnector
import app.utils.UserDefaults
import com.obralia.redchilly.Application
import com.obralia.redchilly.R
import com.obralia.redchilly.service.OpenVpnService
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot

class SplashActivity : AppCompatActivity() {
    /**
     * Assigned only in onCreate when both configURL and serverList are non-empty, so it stays null
     * on the fetch path.
     */
    private var mConn: VPNConnector? = null
    /**
     * Outcomes: if the document exists and so_url is non-empty, all fields are saved and the user
     * is routed; if so_url is null or empty, nothing happens and the splash stays up; if the
     * document is missing, or the read fails, a toast is shown and no screen opens.
     */
    fun getcURL() {
        val userDefaults = UserDefaults(
            applicationContext
        )
        val storeRef = Application.getInstance().ref
        storeRef.get().addOnSuccessListener(
            OnSuccessListener { documentSnapshot: DocumentSnapshot? ->
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    val config_url = documentSnapshot.getString("so_url")
                    val push_url = documentSnapshot.getString("push_url")
                    val privacy_url = documentSnapshot.getString("privacyUrl")
                    val about_url = documentSnapshot.getString("aboutUrl")
                    val term_url = documentSnapshot.getString("termUrl")
                    val faq_url = documentSnapshot.getString("faqUrl")
                    val disclaimer_url = documentSnapshot.getString("disclaimerUrl")
                    val productIDS = documentSnapshot.getString("ssl_price")
                    val inAppIDS = documentSnapshot.getString("ssl_price")
                    val ssl_pass = documentSnapshot.getString("ssl_pass")
                    val ssl_user = documentSnapshot.getString("ssl_user")
                    val payment_url = documentSnapshot.getString("payment_android")
                    val support_number = documentSnapshot.getString("support_number")
                    val web_url = documentSnapshot.getString("web_url")
                    // Only so_url gates the save, so any other field that is absent in the
                    // document is passed to its setter as null.
                    if (config_url != null && config_url.isNotEmpty()) {
                        userDefaults.setConfigURL(config_url)
                        userDefaults.setPushUrl(push_url)
                        userDefaults.setPrivacyUrl(privacy_url)
                        userDefaults.setAboutUrl(about_url)
                        userDefaults.setTermUrl(term_url)
                        userDefaults.setFaqUrl(faq_url)
                        userDefaults.setDisclaimerUrl(disclaimer_url)
                        userDefaults.setSkuIDs(productIDS)
                        userDefaults.setPruductIDS(inAppIDS)
                        userDefaults.setStoreUser(ssl_user)
                        userDefaults.setStorePass(ssl_pass)
                        userDefaults.setPaymentURL(payment_url)
                        userDefaults.setSupportNumber(support_number)
                        userDefaults.setWebSite(web_url)
                        // Saves once, after every setter, so the values are stored before
                        // gotoLogin reads them through its own UserDefaults.
                        userDefaults.save()
                        // isTos is set to true by TOSActivity when the terms are accepted, so the
                        // terms screen is shown only until the user accepts them.
                        if (userDefaults.isTos) {
                            gotoLogin()
                        } else {
                            gotoTos()
                        }
                    }
                } else {
                    // Reached when the snapshot is null or the document does not exist.
                    Toast.makeText(
                        applicationContext,
                        "Something wrong with google",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }).addOnFailureListener { e ->
            e.printStackTrace()
            // A failed read only logs the exception and shows a toast, and the user stays on the
            // splash.
            Toast.makeText(
                applicationContext,
                "Somethings wrong with google",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Finishing right after startActivity removes the splash from the back stack, so Back from the
     * dashboard does not return here.
     */
    fun gotoDashBoard() {
        startActivity(Intent(this@SplashActivity, DemoActivity::class.java))
        finish()
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    /**
     * The dashboard needs all four: a user name, a password, a non-empty server list and the
     * logged-in flag. For example, with a name and password stored but an empty server list, the
     * user goes to LoginActivity.
     */
    fun gotoLogin() {
        val userDefaults = UserDefaults(applicationContext)
        val userName = userDefaults.userName
        if (userName.isNotEmpty()) {
            val password = userDefaults.password
            if (password.isNotEmpty()) {
                if (userDefaults.serverList.length > 0) {
                    if (userDefaults.isLoggedIn) {
                        gotoDashBoard()
                        return
                    }
                }
            }
        }
        startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
        finish()
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    fun gotoTos() {
        startActivity(Intent(this@SplashActivity, TOSActivity::class.java))
        finish()
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val mVersionTV = findViewById<TextView>(R.id.tv_version)
        // If the package lookup fails, the TextView keeps the text from the layout.
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            mVersionTV.text = "Version: " + pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val splashDefaults = UserDefaults(
            applicationContext
        )
        // Both a config URL and a server list must be stored to skip the fetch; if either is
        // empty, the remote config is loaded again.
        if (splashDefaults.configURL.isNotEmpty()) {
            if (splashDefaults.serverList.isNotEmpty()) {
                mConn = object : VPNConnector(this, true) {
                    // Navigation waits for the connector's update, so this screen stays up until
                    // the service state is known.
                    override fun onUpdate(service: OpenVpnService) {
                        if (service.connectionState != OpenVpnService.STATE_CONNECTED) {
                            val userDefaults = UserDefaults(
                                applicationContext
                            )
                            // Auto-logout: stops the VPN, with any exception only printed, clears
                            // the login, validity, server lists and remaining days, resets the
                            // flag and saves, then routes like a fresh start.
                            if (userDefaults.shouldAutoLogout()) {
                                try {
                                    mConn!!.service.stopVPN()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                userDefaults.setLoggedIn(false)
                                userDefaults.setValidity("")
                                userDefaults.setEtisalatServerList("")
                                userDefaults.setDuServerList("")
                                userDefaults.setRemainingDays("")
                                userDefaults.setShouldAutoLogout(false)
                                userDefaults.save()
                                // Uses isTos from splashDefaults, the instance read in onCreate,
                                // rather than the one just saved.
                                if (splashDefaults.isTos) {
                                    gotoLogin()
                                } else {
                                    gotoTos()
                                }
                            } else {
                                if (!userDefaults.isLoggedIn) {
                                    if (splashDefaults.isTos) {
                                        gotoLogin()
                                    } else {
                                        gotoTos()
                                    }
                                } else {
                                    gotoDashBoard()
                                }
                            }
                        } else {
                            // An active connection marks the app-wide flags and goes straight to
                            // the dashboard without checking the stored login.
                            Application.isOpenConnect = true
                            Application.isConnected = true
                            gotoDashBoard()
                        }
                    }
                }
            } else {
                getcURL()
            }
        } else {
            getcURL()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The connector's dialog is closed and the connector unbound only when it was created.
        if (mConn != null) {
            mConn!!.stopActiveDialog()
            mConn!!.unbind()
        }
    }

    override fun onPause() {
        // Closes the connector's dialog when the screen leaves the foreground. The connector stays
        // bound until onDestroy, so an update that comes after a short absence still routes.
        if (mConn != null) {
            mConn!!.stopActiveDialog()
        }
        super.onPause()
    }
}
