/*
 * These Robolectric tests run the study material screens against a MockWebServer, with each test
 * enqueuing replies in the exact order the activity will request them. Because call works on
 * background threads, helpers poll with waitFor while idling the main looper. The tests then check
 * recorded requests, toasts, dialogs, started intents and the viewers those intents build.
 * StudyMaterialExample instead runs the first screen against the unchanged BASE_URL and prints its
 * rows.
 */
package com.prashanttargetphysics.schoolmanagementsystem

import android.app.*
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.*
import android.webkit.WebView
import android.widget.*
import com.prashanttargetphysics.schoolmanagementsystem.Activity.StudyMaterial.*
import com.prashanttargetphysics.schoolmanagementsystem.Network.Webutlis.Links
import okhttp3.mockwebserver.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.util.concurrent.TimeUnit.SECONDS

private fun waitFor(check: () -> Boolean) {
    // Runs up to 250 rounds of 20 ms, about five seconds. Each round idles the main looper so
    // posted runOnUiThread callbacks get to run.
    repeat(250) { if (check()) return; Thread.sleep(20); shadowOf(getMainLooper()).idle() }
    fail("timed out")
}
private fun StudyMaterialBaseActivity.row(position: Int): View {
    // Scrolling and idling lay the row out; the !! fails if position has no bound holder.
    recyclerView.scrollToPosition(position)
    shadowOf(getMainLooper()).idle()
    return recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
}
/**
 * Returns a row's name, date and id, for example "Item 1", "d1", "1" for item(1, ...).
 */
private fun View.texts() = listOf(R.id.folder_name, R.id.created_date_txt, R.id.material_id).map { findViewById<TextView>(it).text.toString() }
private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

/** The README's start: the app's first screen against the running stub server, its rows printed. */
@RunWith(RobolectricTestRunner::class)
class StudyMaterialExample {
    @Test fun start() {
        // The user_type system property picks the caller and defaults to "4", the same value the
        // base activity assumes.
        val screen = Robolectric.buildActivity(StudyMaterialActivity::class.java, Intent().putExtra("user_type", System.getProperty("user_type", "4"))).setup().get()
        waitFor { screen.recyclerView.adapter != null }
        for (n in 0 until screen.recyclerView.adapter!!.itemCount) screen.row(n).run {
            val icons = mapOf(R.id.edit_icon to "edit", R.id.delete_icon to "delete", R.id.download_img to "download").filterKeys { shown(it) }
            println(texts().joinToString(" | ") + " | icons: " + icons.values)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class StudyMaterialTest {
    private val server = MockWebServer()

    /**
     * Each test gets a fresh server and points Links.BASE_URL at it before any activity is built.
     */
    @Before fun start() { server.start(); Links.BASE_URL = server.url("/").toString() }
    @After fun stop() = server.shutdown()

    /**
     * MockWebServer serves enqueued replies first in, first out whatever the path, so replies must
     * be enqueued in request order.
     */
    private fun reply(body: String) = server.enqueue(MockResponse().setBody(body))
    private fun item(n: Int, type: String, attempts: String = "0", remaining: String = "0") =
        """{"id":"$n","name":"Item $n","file":"https://s/f$n","file_type":"$type","attempts":"$attempts","remaining_attempts":"$remaining","created_date":"d$n"}"""
    private fun list(vararg items: String) = reply(items.joinToString(",", "[", "]"))
    /**
     * Idles first so pending clicks and callbacks send their request, then returns path and body.
     * A GET has an empty body, hence the trailing space expected in launch.
     */
    private fun request(): String = shadowOf(getMainLooper()).idle().let { server.takeRequest(5, SECONDS)!!.run { path + " " + body.readUtf8() } }
    private fun launch(screen: Class<out StudyMaterialBaseActivity> = StudyMaterialActivity::class.java, intent: Intent = Intent().putExtra("user_type", "2")) =
        Robolectric.buildActivity(screen, intent).setup().get().also { a ->
            waitFor { a.recyclerView.findViewHolderForAdapterPosition(0) != null }
            assertEquals("/study_material_list?folder_id=" + (intent.getStringExtra("folder_id") ?: "") + " ", request())
        }
    private fun StudyMaterialBaseActivity.tap(position: Int, view: Int = R.id.batch_class_cv) = row(position).findViewById<View>(view).performClick()
    /**
     * Polls because a viewer may be started only after a network callback.
     */
    private fun Activity.opened(): Intent { var next: Intent? = null; waitFor { next = shadowOf(this).nextStartedActivity; next != null }; return next!! }

    @Test fun listShowsRowsWithIconsByUserType() {
        list(item(1, "video"), item(2, "file"))
        val staff = launch()
        for (n in 1..2) staff.row(n - 1).run {
            assertEquals(listOf("Item $n", "d$n", "$n"), texts())
            assertTrue(shown(R.id.edit_icon) && shown(R.id.delete_icon) && !shown(R.id.download_img))
        }
        list(item(1, "photo"))  // a start without user_type is a student's
        // With no user_type the default applies, and the fetch asks for folder 7.
        val student = launch(FolderNameActivity::class.java, Intent().putExtra("folder_id", "7")).row(0)
        assertFalse(student.shown(R.id.edit_icon) || student.shown(R.id.delete_icon))
    }

    @Test fun failedCallShowsError() {
        server.enqueue(MockResponse().setResponseCode(500))
        Robolectric.buildActivity(SubFolderActivity::class.java).setup()
        waitFor { ShadowToast.getTextOfLatestToast()?.contains("500") == true }
    }

    // What the viewer that [intent] starts shows, or hands on to the device's PDF viewer.
    private fun shown(intent: Intent): String? {
        // A PDF hand-off passes only if it starts a PDF intent and finishes; its URL is that
        // intent's data. WebView viewers report the last URL they loaded.
        val viewer = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        return if (viewer is OpenPDFFileActivity) viewer.opened().takeIf { it.type == "application/pdf" && viewer.isFinishing }?.dataString
        else shadowOf(viewer.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView).lastLoadedUrl
    }

    @Test fun staffTapOpensViewerForType() {
        val types = listOf("video link", "video", "file", "photo")
        list(*types.mapIndexed { i, type -> item(i + 1, type) }.toTypedArray())
        val screen = launch(SubSubFolderActivity::class.java)
        for ((i, viewer) in listOf(PlayerActivity::class, PlayerActivity::class, OpenPDFFileActivity::class, MaterialShowActivity::class).withIndex()) {
            screen.tap(i)
            val intent = screen.opened()
            // Only the fourth viewer, for "photo", gets a Header extra, and that extra is empty.
            assertEquals(listOf(viewer.java.name, types[i], if (i == 3) "" else null),
                listOf(intent.component!!.className, intent.getStringExtra("File_Type"), intent.getStringExtra("Header")))
            assertEquals("https://s/f${i + 1}", shown(intent))
        }
    }

    @Test fun studentTapChecksAttempts() {
        list(item(1, "photo", "3", "0"), item(2, "video", "3", "2"), item(3, "file"))
        val screen = launch(intent = Intent().putExtra("user_type", "4"))
        // Item 1 has no remaining attempts, so this tap only shows the toast.
        screen.tap(0)
        assertEquals("No attempts left", ShadowToast.getTextOfLatestToast())
        // Items 2 and 3 are counted and opened. Item 3 has both counts "0", yet its tap still goes
        // ahead.
        for (n in 2..3) {
            reply("{}")
            screen.tap(n - 1)
            assertEquals("/view_study_material id=$n", request())
            assertEquals("https://s/f$n", shown(screen.opened()))
        }
    }

    @Test fun deleteSendsIdAndShowsListAgain() {
        list(item(1, "photo"), item(2, "file"))
        val screen = launch()
        // Two replies in order: first the delete's, then the refreshed list without item 1.
        reply("{}")
        list(item(2, "file"))
        screen.tap(0, R.id.delete_icon)
        assertEquals("/delete_study_material id=1", request())
        waitFor { screen.recyclerView.adapter!!.itemCount == 1 }
    }

    @Test fun editSendsIdAndNewNameAndShowsListAgain() {
        list(item(1, "photo"), item(2, "file"))
        val screen = launch()
        screen.tap(1, R.id.edit_icon)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val name = shadowOf(dialog).view as EditText
        assertEquals("Item 2", name.text.toString())
        name.setText("A & B")
        reply("{}")
        list(item(2, "file").replace("Item 2", "A & B"))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // URLEncoder turns spaces into + and & into %26, while the id is sent unencoded.
        assertEquals("/edit_study_material id=2&name=A+%26+B", request())
        waitFor { screen.arrayList[0].studyMaterialName == "A & B" }
    }

    @Test fun downloadIconSavesFileInImageFolder() {
        list(item(1, "file"))
        val screen = launch()
        screen.tap(0, R.id.download_img)
        val request = shadowOf(shadowOf(screen.getSystemService(DownloadManager::class.java)).getRequest(0))
        assertEquals("https://s/f1", request.uri.toString())
        // The destination ends in images/ plus the URL's last segment, f1.
        assertTrue(request.destination.path!!.endsWith("/images/f1"))
    }
}
