/*
 * Holds the server root and the endpoint paths that StudyMaterialBaseActivity.call appends to it
 * at request time. BASE_URL is a var so tests can point it at a MockWebServer.
 */
package com.prashanttargetphysics.schoolmanagementsystem.Network.Webutlis

import android.app.DownloadManager
import android.content.Context
import android.net.Uri

object Links {
    /** The school's server: by default the stub server on this machine (stubs/server.py). */
    var BASE_URL = "http://localhost:8000/"

    const val STUDY_MATERIAL_LIST = "study_material_list"
    const val VIEW_STUDY_MATERIAL = "view_study_material"
    const val DELETE_STUDY_MATERIAL = "delete_study_material"
    const val EDIT_STUDY_MATERIAL = "edit_study_material"

    /** Saves the file at [url] under its own name in the app's image folder, which this creates. */
    fun create_image_folder(url: String?, context: Context) {
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri).setDestinationInExternalFilesDir(context, "images", uri.lastPathSegment)
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }
}
