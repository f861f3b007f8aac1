/*
 * Shows the bundled terms page in a WebView, with the app name and version in a custom toolbar
 * title. Tapping the accept view records acceptance and moves on to login.
 */
package com.obralia.redchilly.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import app.utils.UserDefaults
import com.obralia.redchilly.R

class TOSActivity : AppCompatActivity() {
    var toolbar: Toolbar? = null
    /**
     * Sets and saves the terms flag before leaving, so SplashActivity sends the user to login
     * instead of back to this screen next time.
     */
    fun gotoLogin() {
        val userDefaults = UserDefaults(
            applicationContext
        )
        userDefaults.setTos(true)
        userDefaults.save()
        startActivity(Intent(this@TOSActivity, LoginActivity::class.java))
        finish()
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tos)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Hides the up arrow, the home icon and the default title, so only the custom
        // toolbar_title TextView shows.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            supportActionBar!!.setDisplayShowHomeEnabled(false)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
        val mTitleTV = toolbar?.findViewById<TextView>(R.id.toolbar_title)
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            val version = pInfo.versionName
            // Builds a title such as the app string followed by " (V" + versionName + ")". If the
            // lookup fails, only the app string is set.
            mTitleTV?.text = resources.getString(R.string.app) + " (V" + version + ")"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            mTitleTV?.setText(R.string.app)
        }
        val webView = findViewById<WebView>(R.id.web_view)
        // Loads a page packaged in the app's assets, so no network is needed.
        webView.loadUrl("file:///android_asset/term_of_services.html")
        findViewById<View>(R.id.tos).setOnClickListener {
            gotoLogin()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, but only the home item triggers back navigation.
        if (item.itemId == android.R.id.home) {
            super.onBackPressed()
        }
        return true
    }
}
