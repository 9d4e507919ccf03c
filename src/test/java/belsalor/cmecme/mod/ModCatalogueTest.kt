/*
 * Drives the app under Robolectric from the splash onward. It checks the four-mod catalogue, the
 * locks on every row but the first, and toggling favourites. It also covers the favourites page,
 * opening a mod page and going back, saving a mod file, page switching, and the back rule in
 * LiveDataObjects. Clicks change the screen at once, but database writes land later from Room's
 * threads, so those checks go through waitFor.
 */
package belsalor.cmecme.mod

import android.app.Activity
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import belsalor.cmecme.mod.ui.alarmods.LiveDataObjects
import belsalor.cmecme.mod.ui.splash.popfragmento.FunnyVideoAndClick
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.File

class ModCatalogueTest : AppTestBase() {
    /**
     * Page 0 is all mods, 1 is favourites and 2 is the single mod page, as the assertions below
     * expect.
     */
    private fun page(main: Activity) = main.findViewById<ViewPager2>(R.id.viewPager).currentItem

    private fun favouriteMark(main: Activity, listId: Int, row: Int) =
        rows(main, listId)[row].findViewById<View>(R.id.favoriteMod)

    /**
     * This is null while no mod page is bound, so waitFor keeps polling instead of failing.
     */
    private fun shownModName(main: Activity) = main.findViewById<TextView>(R.id.singleModName)?.text?.toString()

    @Test
    fun firstStartLoadsTheCatalogueAndLocksEveryRowButTheFirst() {
        val rows = rows(mainScreen(), R.id.listMods)
        assertEquals(listOf("Stone Castle", "Forest Cabin", "Sky Island", "Mine Cart Rails"), rows.map { text(it, R.id.nameMod) })
        assertEquals("A rail network that links every village on the map.", text(rows[3], R.id.descriptionMod))
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.lock_pfpsf_icon).visibility })
        assertTrue(rows.all { imageRes(it, R.id.favoriteMod) == R.drawable.disabfave })
        // Picasso loads the title images off the main thread, so this waits rather than reading
        // the drawables right after layout.
        waitFor { rows.all { it.findViewById<ImageView>(R.id.titleModImg).drawable != null } }
    }

    @Test
    fun favouriteMarkOfTheFirstRowTogglesAndALockedOneOpensThePaywall() {
        val main = mainScreen()
        favouriteMark(main, R.id.listMods, 0).performClick()
        // The star flips at once, while the stored flag reaches allMods only after the IO
        // coroutine posts.
        assertEquals(R.drawable.actfave, imageRes(rows(main, R.id.listMods)[0], R.id.favoriteMod))
        waitFor { LiveDataObjects.allMods.value!![0].modItemFavoriteFlag == true }
        click(main, R.id.favesBtn)
        waitFor { rows(main, R.id.favoriteMods).map { text(it, R.id.nameMod) } == listOf("Stone Castle") }
        click(main, R.id.allModsBtn)
        waitFor { rows(main, R.id.listMods).size == 4 }
        favouriteMark(main, R.id.listMods, 0).performClick()
        assertEquals(R.drawable.disabfave, imageRes(rows(main, R.id.listMods)[0], R.id.favoriteMod))
        waitFor { LiveDataObjects.allMods.value!![0].modItemFavoriteFlag == false }
        // Row 1 is locked for an unpaid user, so its star starts the paywall activity and finishes
        // the main screen instead of marking the mod.
        favouriteMark(main, R.id.listMods, 1).performClick()
        assertEquals(FunnyVideoAndClick::class.java.name, started(main))
        assertTrue(main.isFinishing)
    }

    @Test
    fun favouritesPageOpensAMarkedModAndItsMarkRemovesIt() {
        val main = mainScreen()
        favouriteMark(main, R.id.listMods, 0).performClick()
        click(main, R.id.favesBtn)
        waitFor { rows(main, R.id.favoriteMods).size == 1 }
        rows(main, R.id.favoriteMods)[0].performClick()
        waitFor { shownModName(main) == "Stone Castle" }
        click(main, R.id.backBtn)
        // Back from a mod opened on the favourites page returns to page 1, not page 0.
        assertEquals(1, page(main))
        waitFor { rows(main, R.id.favoriteMods).size == 1 }
        favouriteMark(main, R.id.favoriteMods, 0).performClick()
        // The removal reaches both lists: the favourites page empties, and the first mod in
        // allMods has its flag cleared.
        waitFor { rows(main, R.id.favoriteMods).isEmpty() }
        assertEquals(false, LiveDataObjects.allMods.value!![0].modItemFavoriteFlag)
    }

    @Test
    fun rowOpensTheModPageAndBackReturnsToAllMods() {
        val main = mainScreen()
        rows(main, R.id.listMods)[0].performClick()
        waitFor { shownModName(main) == "Stone Castle" }
        assertEquals(2, page(main))
        assertEquals("A hilltop castle with four towers, a gate and a moat.", main.findViewById<TextView>(R.id.singleModDescription).text)
        click(main, R.id.backBtn)
        assertEquals(0, page(main))
    }

    @Test
    fun fileButtonSavesTheModFileIntoDownloads() {
        val main = mainScreen()
        rows(main, R.id.listMods)[0].performClick()
        waitFor { shownModName(main) == "Stone Castle" }
        click(main, R.id.saveFileBtn)
        // The saved file must match the bundled asset byte for byte and sit in the app's own
        // downloads folder.
        val saved = File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "castle.zip")
        assertArrayEquals(main.assets.open("mods/castle.zip").readBytes(), saved.readBytes())
        assertEquals("Saved to " + saved.absolutePath, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun buttonsSwitchBetweenAllModsAndFavourites() {
        val main = mainScreen()
        click(main, R.id.favesBtn)
        assertEquals(1, page(main))
        click(main, R.id.allModsBtn)
        assertEquals(0, page(main))
    }

    @Test
    fun btnBackReturnsOnlyToARememberedListPage() {
        // Each pair is the page a mod was opened from and where back must land. Pages 0 and 1 are
        // list pages, while 7 is neither, so the page stays at 2.
        for ((openedFrom, expectedPage) in listOf(0 to 0, 1 to 1, 7 to 2)) {
            LiveDataObjects.viewPagerCurrentPage.value = 2
            LiveDataObjects.temporaryViewPagerId.value = openedFrom
            LiveDataObjects.btnBack()
            assertEquals(expectedPage, LiveDataObjects.viewPagerCurrentPage.value)
        }
    }
}
