/*
 * Drives every study material list screen. onCreate makes a RecyclerView the content view, and
 * each onResume fetches the list for the folder_id extra and wraps the reply in a new
 * StudyMaterialItemAdapter over arrayList. Row actions call back into the view, delete and edit
 * methods, which POST through call; delete and edit then fetch the list again. Each request runs
 * on its own thread, and its result comes back on the UI thread.
 */
package com.prashanttargetphysics.schoolmanagementsystem.Activity.StudyMaterial

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cymevia.logisticbookingapp.Adpater.StudyMaterialItemAdapter
import com.google.gson.Gson
import com.prashanttargetphysics.schoolmanagementsystem.Network.Webutlis.Links
import com.prashanttargetphysics.schoolmanagementsystem.Network.model.StudyMaterial.StudyMaterialList
import java.net.URL
import java.net.URLEncoder

/** The four study material screens' part (none extends another: the adapter tests each type in turn). */
abstract class StudyMaterialBaseActivity : Activity() {

    /**
     * Stays "4" when the launching intent has no user_type, and is passed to every adapter built.
     */
    var user_type = "4"
    /**
     * Replaced whole by each list fetch. edit_study_material indexes it by row position, so it
     * must stay the list the adapter shows.
     */
    var arrayList: List<StudyMaterialList> = ArrayList()
    lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        user_type = intent.getStringExtra("user_type") ?: "4"
        recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        setContentView(recyclerView)
    }

    // Also fetches anew the remaining attempts on the return from a viewer.
    override fun onResume() {
        super.onResume()
        api_calling_for_study_material_list()
    }

    fun api_calling_for_study_material_list() {
        call(Links.STUDY_MATERIAL_LIST + "?folder_id=" + (intent.getStringExtra("folder_id") ?: ""), null) {
            // Gson reads the reply as a JSON array of items. A new adapter is built each time,
            // with this activity passed so rows can call back here.
            arrayList = Gson().fromJson(it, Array<StudyMaterialList>::class.java).toList()
            recyclerView.adapter = StudyMaterialItemAdapter(user_type, arrayList, this)
        }
    }

    fun mes() {
        Toast.makeText(this, "No attempts left", Toast.LENGTH_LONG).show()
    }

    /** Counts a student's view, then opens the viewer that the adapter opens for staff. */
    fun api_calling_for_view_study_material(id: String?, file: String?, type: String?) {
        // The reply body is ignored. The viewer opens only after the POST succeeds; a failure
        // shows the error toast instead.
        call(Links.VIEW_STUDY_MATERIAL, "id=$id") {
            // Example: "video link" and "video" go to PlayerActivity, "file" goes to the PDF
            // hand-off, and anything else, such as "photo", goes to MaterialShowActivity.
            val viewer = when (type) {
                "video link", "video" -> PlayerActivity::class.java
                "file" -> OpenPDFFileActivity::class.java
                else -> MaterialShowActivity::class.java
            }
            val open = Intent(this, viewer).putExtra("Url_link", file).putExtra("File_Type", type)
            if (viewer == MaterialShowActivity::class.java) open.putExtra("Header", "")
            startActivity(open)
        }
    }

    fun api_calling_for_delete_study_materil(id: String?) {
        call(Links.DELETE_STUDY_MATERIAL, "id=$id") { api_calling_for_study_material_list() }
    }

    fun edit_study_material(position: Int) {
        // position must lie within the current arrayList. The item is captured now, so Save sends
        // this item's id even if the list refreshes in the meantime.
        val item = arrayList[position]
        val name = EditText(this)
        name.setText(item.studyMaterialName)
        AlertDialog.Builder(this).setTitle("Edit study material").setView(name)
            .setPositiveButton("Save") { _, _ ->
                val form = "id=${item.studyMaterialId}&name=" + URLEncoder.encode(name.text.toString(), "UTF-8")
                call(Links.EDIT_STUDY_MATERIAL, form) { api_calling_for_study_material_list() }
            }
            .show()
    }

    /** GETs [path], or POSTs [form] to it, in the background; [done] gets the reply on the UI thread. */
    private fun call(path: String, form: String?, done: (String) -> Unit) {
        Thread {
            try {
                val connection = URL(Links.BASE_URL + path).openConnection()
                // Enabling output makes the HTTP connection send a POST with the form as its body.
                // The body must be written before the reply is read.
                if (form != null) connection.apply { doOutput = true }.getOutputStream().use { it.write(form.toByteArray()) }
                val body = connection.getInputStream().bufferedReader().use { it.readText() }
                runOnUiThread { done(body) }
            } catch (e: Exception) {
                // Only connection and read failures, such as a 500 status, land here. Exceptions
                // thrown inside done happen later on the UI thread, outside this try.
                runOnUiThread { Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show() }
            }
        }.start()
    }
}
