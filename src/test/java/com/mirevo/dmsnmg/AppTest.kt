/*
 * Drives the app under Robolectric from its launcher intent through real taps, then checks the
 * fragment or activity shown, intents fired, toasts, files under external storage and the de and
 * co folders, and the cookbook database. The main looper is paused, so tap and start idle it, and
 * waitFor polls for work finished on other threads. Tests grant permissions and seed files before
 * launching, since screens load their lists on start.
 */
package com.mirevo.dmsnmg

import android.app.Activity
import android.app.AlertDialog
import android.app.AlertDialog.BUTTON_NEGATIVE
import android.app.AlertDialog.BUTTON_NEUTRAL
import android.app.AlertDialog.BUTTON_POSITIVE
import android.app.Dialog
import android.content.Intent
import android.os.Environment
import android.os.Looper.getMainLooper
import android.provider.DocumentsContract
import android.view.View
import android.widget.*
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.beasnfrsg.dkagsf.RecordChangeEvent
import com.edfskjg.adksjrg.storagePermissions
import com.esjkmg.mdsnmgg.RecordAdapter
import com.fiaudisel.adjasenmrsg.FilePathUtils
import com.iuijfr.smfnsmdrg.SpUtils
import com.iuijfr.smfnsmdrg.TimeUtils
import com.lxzj.compres.ysjyw.R
import com.mirevo.dmsnmg.caeofsgr.*
import com.mirevo.dmsnmg.hodklerg.*
import com.mirevo.dmsnmg.wadsgrg.JDSHEJRSGSRKB
import net.lingala.zip4j.ZipFile
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val ext get() = Environment.getExternalStorageDirectory().path
    /**
     * The tests find extracted files in de and new archives in co.
     */
    private val de get() = FilePathUtils.deCompressFilePath
    private val co get() = FilePathUtils.compressFilePath

    /**
     * Runs every main-looper task due within the next second, delayed posts included.
     */
    private fun idle() = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Up to 300 rounds of idling plus a 20 ms sleep, about six seconds of wall time, before
     * failing.
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(300) {
            idle()
            if (check()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /**
     * Grants each storagePermissions entry to the application.
     */
    private fun grant() = shadowOf(app).grantPermissions(*storagePermissions)

    /**
     * Loads the class named by the intent's explicit component, runs create, start and resume,
     * then idles.
     */
    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<FragmentActivity>, intent).setup().also { idle() }

    private fun launch() = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).get()

    /**
     * Each takes the next recorded intent off the shadow, so it can be read once; started gives
     * null when none is left.
     */
    private fun next(from: Activity) = start(shadowOf(from).nextStartedActivity)

    private fun started(from: Activity) = shadowOf(from).nextStartedActivity

    /**
     * Parents are created and the text defaults to the name; list order depends on the time, e.g.
     * 2_000_000 sorts as newer than 1_000_000.
     */
    private fun put(dir: String, name: String, time: Long = 1_000_000L, text: String = name) =
        File(dir, name).apply { parentFile!!.mkdirs(); writeText(text); setLastModified(time) }

    /**
     * Idling after the click runs what the click posted before the next check.
     */
    private fun View.tap() {
        performClick()
        idle()
    }

    private fun Activity.click(id: Int) = findViewById<View>(id).tap()

    private fun Dialog.click(id: Int) = findViewById<View>(id).tap()

    /**
     * Throws unless the list has laid out that position.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Reads the adapter's data, so it works before rows are bound.
     */
    private fun RecyclerView.names() = (adapter as RecordAdapter).data.map { it.name }

    /**
     * Clears toasts after the match so a later call cannot pass on a stale one.
     */
    private fun toasted(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }.also { ShadowToast.reset() }

    private fun records() = launch().let { it.click(R.id.xhmj); next(it).get() }

    private fun list(picker: Activity) = picker.findViewById<FrameLayout>(R.id.kgbody).getChildAt(0) as RecyclerView

    /**
     * Taps a button of the newest dialog, which must be an AlertDialog.
     */
    private fun button(id: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(id).tap()

    @Test
    fun launcherShowsHomeAndCookbookTabs() {
        // HomeFragment shows alone, and kgtab2 replaces it with CookbookFragment.
        val main = launch()
        assertTrue(main.supportFragmentManager.fragments.single() is HomeFragment)
        main.click(R.id.kgtab2)
        assertTrue(main.supportFragmentManager.fragments.single() is CookbookFragment)
    }

    @Test
    fun anyFileOpensPermissionScreenThenPickerOrToast() {
        val main = launch()
        // Without permission the tap opens JDSHEJRSGSRFQ, which finishes once permission is
        // granted and it resumes.
        main.click(R.id.rdtlxi_gwsebo)
        val permission = next(main)
        assertTrue(permission.get() is JDSHEJRSGSRFQ)
        grant()
        permission.pause().resume()
        assertTrue(permission.get().isFinishing)
        main.click(R.id.rdtlxi_gwsebo)
        val picker = started(main)
        assertEquals(listOf(Intent.ACTION_GET_CONTENT, "*/*"), listOf(picker.action, picker.type))
        // From here an intent no activity can take makes startActivity throw, so the tap must fall
        // back to its toast.
        shadowOf(app).checkActivities(true)
        main.click(R.id.rdtlxi_gwsebo)
        toasted("请安装文件管理器")
    }

    @Test
    fun mediaEntryAsksOnceThenOpensPermissionScreenAndIgnoresQuickTaps() {
        val main = launch()
        // The first tap fires the system permission request.
        main.click(R.id.xuzt_kcxjs)
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(main).action)
        // Of an un-idled click and a tap after it, only one starts JDSHEJRSGSRFQ; the null then
        // shows nothing else started.
        main.findViewById<View>(R.id.xuzt_kcxjs).performClick()
        main.click(R.id.xuzt_kcxjs)
        assertEquals(JDSHEJRSGSRFQ::class.java.name, started(main).component!!.className)
        assertNull(started(main))
    }

    @Test
    fun compressPickersListTheirKindAndZipTheTappedFile() {
        grant()
        // The hidden .hide file must stay out, as the audio list must equal just a.mp3.
        for (name in listOf("Music/a.mp3", "DCIM/b.jpg", "Movies/c.mp4", "Documents/d.pdf", ".hide/e.mp3")) put(ext, name)
        val main = launch()
        val home = main.supportFragmentManager.fragments[0] as HomeFragment
        // Each action opens one picker and names the only file it should list.
        val entries = listOf<Pair<() -> Unit, String>>(
            { main.click(R.id.xuzt_kcxjs) } to "a.mp3", { main.click(R.id.ekgoe) } to "b.jpg",
            { home.gotoVideo(); idle() } to "c.mp4", { main.click(R.id.cyui_kacvgd) } to "d.pdf"
        )
        for ((open, name) in entries) {
            open()
            val files = list(next(main).get())
            waitFor { files.names() == listOf(name) }
            files.row(0).tap()
            toasted("压缩成功")
            // The archive is the name before the first dot plus .zip, e.g. c.mp4 gives c.zip,
            // holding only that file.
            assertEquals(listOf(name), ZipFile(File(co, name.substringBefore('.') + ".zip")).fileHeaders.map { it.fileName })
        }
    }

    @Test
    fun archiveEntryListsArchivesAndExtractsTheTappedOne() {
        grant()
        File(ext, "Download").mkdirs()
        ZipFile(File(ext, "Download/x.zip")).addFile(put("$ext/src", "in.txt", text = "hello"))
        val main = launch()
        main.click(R.id.rihwh_utuwaw)
        val files = list(next(main).get())
        waitFor { files.names() == listOf("x.zip") }
        files.row(0).tap()
        toasted("解压成功")
        assertEquals("hello", File(de, "in.txt").readText())
    }

    @Test
    fun recordsListFoldersFirstThenNewestAndReloadOnEvent() {
        grant()
        // Newest first puts new.txt (2_000_000) before old.txt, with the folder ahead of both.
        put(de, "old.txt", 1_000_000L)
        put(de, "new.txt", 2_000_000L)
        File(de, "dir").mkdir()
        val records = records()
        val deList = records.findViewById<RecyclerView>(R.id.svwnnxr)
        waitFor { deList.names() == listOf("dir", "new.txt", "old.txt") }
        // haateg_pjpe hides the extracted list and shows the compressed one, here empty.
        records.click(R.id.haateg_pjpe)
        val coList = records.findViewById<RecyclerView>(R.id.jqvxnjd_khqqj)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(deList.visibility, coList.visibility))
        val empty = (coList.adapter as RecordAdapter).emptyLayout!!.findViewById<TextView>(R.id.hwnfb_tuegn)
        assertEquals("暂无压缩记录", empty.text.toString())
        put(co, "a.zip")
        // The file added after loading appears once a RecordChangeEvent is posted.
        EventBus.getDefault().post(RecordChangeEvent())
        waitFor { coList.names() == listOf("a.zip") }
    }

    @Test
    fun decompressedRecordOpensPreviewOrAnotherApp() {
        grant()
        put(de, "p.png", 2_000_000L)
        put(de, "n.xyz", 1_000_000L)
        val records = records()
        val deList = records.findViewById<RecyclerView>(R.id.svwnnxr)
        waitFor { deList.names() == listOf("p.png", "n.xyz") }
        deList.row(0).tap()
        val preview = next(records).get()
        assertTrue(preview is JDSHEJRSGSRFU)
        // An image opens JDSHEJRSGSRFU with fifle_type 1, its path in path_url and its name as
        // title.
        assertEquals(1, preview.intent.getIntExtra("fifle_type", 0))
        assertEquals("$de/p.png", preview.intent.getStringExtra("path_url"))
        assertEquals("p.png", preview.findViewById<TextView>(R.id.kgtitle).text.toString())
        // An unknown type goes out as ACTION_VIEW on a FileProvider URI, and with no viewer as a
        // toast.
        deList.row(1).tap()
        val view = started(records)
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("com.lxzj.compres.ysjyw.fileprovider", view.data!!.authority)
        shadowOf(app).checkActivities(true)
        deList.row(1).tap()
        toasted("没有找到可以打开此类文件的应用")
    }

    @Test
    fun compressedRecordExtractsToDefaultOrPickedFolderAndReportsBrokenArchive() {
        grant()
        ZipFile(File(co, "r.zip")).addFile(put("$ext/src", "in.txt"))
        // bad.zip is plain text with time 1, so it sorts after r.zip and fails to extract.
        put(co, "bad.zip", 1L)
        val records = records()
        records.click(R.id.haateg_pjpe)
        val coList = records.findViewById<RecyclerView>(R.id.jqvxnjd_khqqj)
        waitFor { coList.names() == listOf("r.zip", "bad.zip") }
        coList.row(0).tap()
        button(BUTTON_POSITIVE)
        toasted("解压成功")
        assertTrue(File(de, "in.txt").exists())

        coList.row(0).tap()
        // The neutral button asks for a folder tree with request code 1003; the primary:Picked
        // result maps to ext/Picked.
        button(BUTTON_NEUTRAL)
        val tree = shadowOf(records).nextStartedActivityForResult
        assertEquals(listOf(Intent.ACTION_OPEN_DOCUMENT_TREE, 1003), listOf(tree.intent.action, tree.requestCode))
        val uri = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Picked")
        shadowOf(records).receiveResult(tree.intent, Activity.RESULT_OK, Intent().setData(uri))
        button(BUTTON_POSITIVE)
        toasted("解压成功")
        assertTrue(File(ext, "Picked/in.txt").exists())

        coList.row(1).tap()
        button(BUTTON_POSITIVE)
        toasted("解压失败")
    }

    @Test
    fun recordFilingLinkOpensWebScreen() {
        val main = launch()
        // ruyheb opens JDSHEJRSGSRKB showing the title extra, with the url extra passed on as
        // given.
        main.click(R.id.ruyheb)
        val web = next(main).get()
        assertTrue(web is JDSHEJRSGSRKB)
        assertEquals("备案", web.findViewById<TextView>(R.id.kgtitle).text.toString())
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", web.intent.getStringExtra("url"))
    }

    private fun cookbook() = launch().also { it.click(R.id.kgtab2) }

    private fun add(main: Activity, title: String, vararg items: Pair<String, String>): Dialog {
        // The screen's gjdqqd_tmoqix opens a CookbookDialog with one row; the same id in the
        // dialog adds each further row.
        main.click(R.id.gjdqqd_tmoqix)
        val dialog = ShadowDialog.getLatestDialog() as CookbookDialog
        dialog.findViewById<EditText>(R.id.wtzr_ygugbsz).setText(title)
        val rows = dialog.findViewById<RecyclerView>(R.id.ugveoy)
        items.forEachIndexed { i, (name, count) ->
            if (i > 0) dialog.click(R.id.gjdqqd_tmoqix)
            rows.row(i).findViewById<EditText>(R.id.kgname).setText(name)
            rows.row(i).findViewById<EditText>(R.id.kgcount).setText(count)
        }
        return dialog
    }

    private fun Activity.rowButton(id: Int) = findViewById<RecyclerView>(R.id.ugveoy).row(0).findViewById<View>(id).tap()

    @Test
    fun addCookbookListsItWithTheNextId() {
        val main = cookbook()
        // Today's date follows a fixed prefix, and the empty view shows while no cookbook exists.
        assertEquals("时间：" + TimeUtils.getTodayTime(), main.findViewById<TextView>(R.id.lufzhk_rfrgzf).text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.bpvvkdk_kkacdr).visibility)
        val dialog = add(main, "晚餐", "米" to "1", "面" to "2")
        assertEquals("2/12", dialog.findViewById<TextView>(R.id.abfzzxw).text.toString())
        // Two rows read 2/12; sznzpxr marks row 0 chosen, saved as isChoose true for 米 only.
        dialog.findViewById<RecyclerView>(R.id.ugveoy).row(0).findViewById<View>(R.id.sznzpxr).tap()
        dialog.click(R.id.bsdp)
        add(main, "早餐", "蛋" to "3").click(R.id.bsdp)
        val books = CookbookDb.getCookbookList()
        // Books get ids 1 and 2 in save order, with today's time.
        assertEquals(listOf(1, 2), books.map { it.id })
        assertEquals(listOf("晚餐", TimeUtils.getTodayTime()), listOf(books[0].title, books[0].time))
        assertEquals(listOf("米1true", "面2false"), books[0].goods.map { "${it.name}${it.count}${it.isChoose}" })
        assertEquals(View.GONE, main.findViewById<View>(R.id.bpvvkdk_kkacdr).visibility)
        assertEquals(2, main.findViewById<RecyclerView>(R.id.ugveoy).adapter!!.itemCount)
    }

    @Test
    fun saveNeedsTitleAndCompleteItems() {
        // A title of spaces is refused, then an empty count, and still after the row's xtdwu is
        // tapped; nothing is saved.
        val dialog = add(cookbook(), "  ", "米" to "")
        dialog.click(R.id.bsdp)
        toasted("请输入标题")
        dialog.findViewById<EditText>(R.id.wtzr_ygugbsz).setText("午餐")
        dialog.click(R.id.bsdp)
        toasted("请完整输入内容")
        dialog.findViewById<RecyclerView>(R.id.ugveoy).row(0).findViewById<View>(R.id.xtdwu).tap()
        dialog.click(R.id.bsdp)
        toasted("请完整输入内容")
        assertTrue(dialog.isShowing && CookbookDb.getCookbookList().isEmpty())
    }

    @Test
    fun editCookbookKeepsIdAndTime() {
        CookbookDb.insertCookbook(CookbookBean(1, "2020-01-01", "旧", mutableListOf(GoodsBean("米", "1"))))
        // With cookbook_id stored as 1, new books take 2 and 3, so the edit between them uses no
        // id.
        SpUtils.set("cookbook_id", 1)
        val main = cookbook()
        add(main, "午餐", "面" to "2").click(R.id.bsdp)
        // Row 0 holds the existing book; saving its dialog keeps id, time and goods but takes the
        // new title.
        main.rowButton(R.id.utgt)
        val title = ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.wtzr_ygugbsz)
        assertEquals("旧", title.text.toString())
        title.setText("新")
        ShadowDialog.getLatestDialog().click(R.id.bsdp)
        add(main, "晚餐", "蛋" to "3").click(R.id.bsdp)
        val books = CookbookDb.getCookbookList()
        assertEquals(listOf(1, 2, 3), books.map { it.id })
        val book = books[0]
        assertEquals(listOf("2020-01-01", "新", "米"), listOf(book.time, book.title, book.goods[0].name))
    }

    @Test
    fun deleteCookbookOnlyOnAgree() {
        CookbookDb.insertCookbook(CookbookBean(1, "2020-01-01", "旧"))
        val main = cookbook()
        // Negative keeps the book, positive deletes it, and the empty view returns.
        for ((button, left) in listOf(BUTTON_NEGATIVE to 1, BUTTON_POSITIVE to 0)) {
            main.rowButton(R.id.xtdwu)
            button(button)
            assertEquals(left, CookbookDb.getCookbookList().size)
        }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.bpvvkdk_kkacdr).visibility)
    }
}
