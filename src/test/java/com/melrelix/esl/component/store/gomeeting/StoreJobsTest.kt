package com.melrelix.esl.component.store.gomeeting

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.melrelix.esl.component.logIn
import com.melrelix.esl.component.shown
import com.melrelix.esl.component.login.gomeeting.activity.LoginActivity
import com.melrelix.esl.component.store.gomeeting.activity.DoorActivity
import com.melrelix.esl.component.store.gomeeting.activity.HomeActivity
import com.melrelix.esl.gomeeting.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.robolectric.AppHost
import stubs.server.LabelServerStandIn

@RunWith(RobolectricTestRunner::class)
class StoreJobsTest {

    private val server = LabelServerStandIn(0, "admin", "123456").start()

    @After
    fun stop() = server.stop()

    /**
     * Follows the activity first, then reads the titles of the RecyclerView's attached children;
     * when the list isn't shown (the empty view takes its place) it returns an empty list, and
     * rows lacking a title view are dropped by mapNotNull.
     */
    private fun Activity.storeNames() = AppHost.follow(this).let {
        val list = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_belong)
        if (!list.isShown) emptyList() else (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<TextView>(R.id.tv_item_belong_title)?.text?.toString()
        }
    }

    @Test
    fun storeListShowsTheServersStoresFilteredBySearchOpenOnesFirst() {
        server.addStore("N1", "North", "1 North Road")
        server.addStore("S1", "South", "2 South Road")
        val home = logIn(server)
        assertEquals(HomeActivity::class.java, home.javaClass)
        // Compared as sets, so the order of the two open stores is not checked here.
        assertEquals(setOf("North", "South"), home.storeNames().toSet())

        val search = home.findViewById<EditText>(R.id.et_search_input)
        // "Nor" matches only North; a text matching no store hides the list, so storeNames gives
        // an empty list and fl_empty is shown instead.
        search.setText("Nor")
        assertEquals(listOf("North"), home.storeNames())
        search.setText("nothing like it")
        assertEquals(emptyList<String>(), home.storeNames())
        assertTrue(home.findViewById<View>(R.id.fl_empty).isShown)

        search.setText("")
        // Called only to follow the home screen, so the rows are laid out again before row 0 is
        // read below.
        home.storeNames()
        val list = home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_belong)
        val first = list.getChildAt(0).findViewById<TextView>(R.id.tv_item_belong_title).text.toString()
        // The first row's toggle is tapped, and tv_set2 is then tapped on the screen in front
        // after following.
        list.getChildAt(0).findViewById<View>(R.id.tv_close_or_open).performClick()
        AppHost.follow(home).shown<View>(R.id.tv_set2).performClick()
        // Worked example: if first is "North", the expected list is ["South", "North"], so the
        // toggled store moves behind the other.
        assertEquals(listOf("North", "South").filter { it != first } + first, home.storeNames())

        // back asks first; a second back leaves
        (home as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        assertEquals(home.getString(R.string.tips_exit), AppHost.latestToast())
        assertTrue(!home.isFinishing)
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun addingAStoreChecksItsFieldsThenListsIt() {
        server.addStore("N1", "North", "1 North Road")
        val home = logIn(server)
        // iv_title_right opens the add-store form; following first makes its fields findable by
        // shown.
        home.findViewById<View>(R.id.iv_title_right).performClick()
        AppHost.follow(home)
        val number = home.shown<EditText>(R.id.et_number)
        val name = home.shown<EditText>(R.id.et_name)
        home.shown<EditText>(R.id.et_address).setText("3 East Road")

        // A number with an empty name is refused with the add_store_name_none toast.
        number.setText("E1")
        AppHost.follow(home)
        home.shown<View>(R.id.tv_set2).performClick()
        assertEquals(home.getString(R.string.add_store_name_none), AppHost.latestToast())

        // N1 already belongs to North, so tv_added appears under the form and saving only toasts
        // the added string; no store is listed.
        number.setText("N1")
        name.setText("East")
        AppHost.follow(home)
        assertTrue(home.shown<View>(R.id.tv_added).isShown)
        home.shown<View>(R.id.tv_set2).performClick()
        assertEquals(home.getString(R.string.added), AppHost.latestToast())

        // A new number with an existing name, North, gets the same added toast, so names must be
        // unique too.
        number.setText("E1")
        name.setText("North")
        AppHost.follow(home)
        home.shown<View>(R.id.tv_set2).performClick()
        assertEquals(home.getString(R.string.added), AppHost.latestToast())

        // With both number and name new, the save lists East beside North.
        name.setText("East")
        AppHost.follow(home)
        home.shown<View>(R.id.tv_set2).performClick()
        assertEquals(setOf("North", "East"), home.storeNames().toSet())

        // editing renames it
        val list = home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_belong)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_item_belong_title).text == "East" }.findViewById<View>(R.id.tv_delete).performClick()
        // The row's tv_delete view leads to the form; saving with et_name changed replaces East
        // with Eastern instead of adding a third store.
        AppHost.follow(home)
        home.shown<EditText>(R.id.et_name).setText("Eastern")
        AppHost.follow(home)
        home.shown<View>(R.id.tv_set2).performClick()
        assertEquals(setOf("North", "Eastern"), home.storeNames().toSet())
    }

    @Test
    fun enteringAnOpenStoreOpensTheDoorScreenWhoseBottomBarSwitchesPages() {
        server.addStore("N1", "North", "1 North Road")
        val home = logIn(server)
        // storeNames is called here only to follow home, so the store row exists before item_store
        // is looked up.
        home.storeNames()
        home.findViewById<View>(R.id.item_store).performClick()
        val door = AppHost.follow(home)
        assertEquals(DoorActivity::class.java, door.javaClass)

        // The pages are child fragments of the single DoorFragment; shownPage needs exactly one
        // visible child, so it fails if none or two are visible.
        val pages = (door as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<com.melrelix.esl.component.store.gomeeting.fragment.DoorFragment>().single().childFragmentManager
        fun shownPage() = pages.fragments.single { it.isVisible }
        val tagPage = shownPage()
        door.findViewById<View>(R.id.ll_data).performClick()
        AppHost.follow(door)
        val dataPage = shownPage()
        door.findViewById<View>(R.id.ll_task).performClick()
        AppHost.follow(door)
        val taskPage = shownPage()
        // Three distinct fragments show that each of ll_tag, ll_data and ll_task brings up its own
        // page; going back to ll_tag shows the same instance, so the page is reused, not
        // recreated.
        assertEquals(3, setOf(tagPage, dataPage, taskPage).size)
        door.findViewById<View>(R.id.ll_tag).performClick()
        AppHost.follow(door)
        assertEquals(tagPage, shownPage())
    }

    @Test
    fun aTokenTheServerNoLongerAcceptsReturnsToLogin() {
        val home = logIn(server)
        // A second login for the same account, sent over plain HttpURLConnection, makes the server
        // stop taking the app's token; reading the response makes sure that login has finished
        // before the app calls again.
        val login = java.net.URL("http://127.0.0.1:${server.port}/apis/esl/app/user/login").openConnection() as java.net.HttpURLConnection
        login.doOutput = true
        login.setRequestProperty("Content-Type", "application/json")
        login.outputStream.use { it.write("""{"username":"admin","password":"e10adc3949ba59abbe56e057f20f883e"}""".toByteArray()) }
        login.inputStream.readBytes()

        // Typing a search makes the app call the server with the old token, which sends it back to
        // LoginActivity.
        home.findViewById<EditText>(R.id.et_search_input).setText("a")
        assertEquals(LoginActivity::class.java, AppHost.follow(home).javaClass)
    }
}
