/*
 * Has no screen of its own. It forwards Url_link with the PDF MIME type to whatever app handles
 * ACTION_VIEW, then finishes at once so it never stays on screen.
 */
package com.prashanttargetphysics.schoolmanagementsystem.Activity.StudyMaterial

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/** Hands the PDF at the extra "Url_link" to the device's PDF viewer, then closes. */
class OpenPDFFileActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(intent.getStringExtra("Url_link")), "application/pdf"))
        finish()
    }
}
