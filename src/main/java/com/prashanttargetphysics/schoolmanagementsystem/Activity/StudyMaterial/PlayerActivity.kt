/*
 * Builds its whole screen in code as a single WebView with JavaScript on, then loads the Url_link
 * extra. It is open so MaterialShowActivity can reuse this setup.
 */
package com.prashanttargetphysics.schoolmanagementsystem.Activity.StudyMaterial

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/** Plays the video, or opens the video page, at the extra "Url_link" in a WebView. */
open class PlayerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // Setting a client keeps followed links inside this WebView instead of handing them to an
        // outside browser.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra("Url_link") ?: "")
    }
}
