/*
 * Reuses PlayerActivity's WebView setup, which already loads Url_link, then sets the window title.
 * StudyMaterialBaseActivity sends an empty Header, so the title is blank.
 */
package com.prashanttargetphysics.schoolmanagementsystem.Activity.StudyMaterial

import android.os.Bundle

/** Shows a photo, audio or other file at "Url_link" in a WebView, titled by the extra "Header". */
class MaterialShowActivity : PlayerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("Header")
    }
}
