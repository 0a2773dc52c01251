/*
 * Rules: page JSON, read into Page by the app's Gson, goes through buildPageData into a list of
 * rows. The header row comes first, then one tile row or marquee for each bucket with something to
 * show, each tile typed by its content's type. A shared live game gives a tile with a live pill
 * and a score card. The second test shows that hiding spoilers removes only the score card.
 */
package com.solrotix.ui.model

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.solrotix.androidtv.data.DataModule
import com.solrotix.data.page.model.Page
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Rules: a page's JSON, read by the app's Gson, becomes header, tile and marquee rows with typed tiles. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageRowsTest {
    private val resources = RuntimeEnvironment.getApplication().resources

    /**
     * Every call passes an empty list, HeaderType.DEFAULT and "mute"; only the JSON and the
     * spoiler flag vary between tests.
     */
    private fun rows(json: String, hideSpoilers: Boolean = false): List<RowDefinition> =
        DataModule.provideGson().fromJson(json, Page::class.java)
            .buildPageData(resources, emptyList(), HeaderType.DEFAULT, "mute", hideSpoilers)

    /**
     * A live listing whose event is in progress with a score of 2 to 1; the tests read both the
     * live pill and the score card from its tile.
     */
    private val game = """{"type": "listing", "id": "g1", "name": "Harbour vs. North", "status": "live",
        "event": {"status": "in", "teamOneName": "Harbour", "teamTwoName": "North", "teamOneScore": "2", "teamTwoScore": "1"}}"""

    @Test
    fun bucketsBecomeRowsByTagAndRowsWithNothingToShowAreDropped() {
        val rows = rows("""{"name": "home", "header": {"name": "Top Story", "description": "Read all", "bucket": {"name": "h", "contents": [{"type": "vod", "id": "v0", "name": "Clip"}]}},
          "buckets": [
            {"id": 1, "name": "Live Now", "tags": ["display-events"], "contents": [$game,
              {"type": "vod", "id": "v1", "name": "Recap", "pillMetadata": {"displayType": "Duration", "displayText": "2:30"}},
              {"type": "show", "id": "s1", "name": "Weekly", "imageHref": "http://x/s.png"},
              {"type": "network", "id": "n1", "name": "Ch 1", "iconHref": "http://x/n.png"},
              {"type": "category", "id": "c1", "name": "Golf", "iconHref": "http://x/c.png"},
              {"type": "rowCap", "id": "r1", "name": "See all", "links": {"self": "http://x/all"}},
              {"type": "network", "id": "n2", "name": "no icon"}]},
            {"id": 2, "name": "Empty", "contents": [{"type": "unknown-kind", "name": "x"}]},
            {"id": 3, "name": "Explore", "tags": ["explore_tile", "inline-header"], "contents": [{"type": "vod", "id": "v2"}]},
            {"id": 4, "name": "Promo Row", "tags": ["inline-header"], "contents": [{"type": "inlineHeader", "name": "Get Plus", "style": {"type": "premium", "text": "Subscribe", "link": "http://x/buy"}}]},
            {"id": 5, "name": "Bad Marquee", "tags": ["inline-header"], "contents": [{"type": "vod", "id": "v3"}]},
            {"id": 6, "name": "Hidden Title", "tags": ["no-title"], "contents": [{"type": "vod", "id": "v4"}]}
          ]}""")

        // The title comes from the header's name, the episode name from the first content of its
        // bucket and the description from the header's description: Top Story, Clip, Read all.
        val header = rows[0] as HeaderRowDefinition
        assertEquals(listOf("Top Story", "Clip", "Read all"), listOf(header.title, header.episodeName, header.description))

        val live = rows[1] as TileRowDefinition
        // rowPosition is the bucket's index in the JSON, not its place in the row list: Live Now
        // is bucket 0 though it is rows[1].
        assertEquals(Triple("Live Now", RowType.Default, 0), Triple(live.title, live.rowType, live.rowPosition))
        // the network without an icon is left out; every other kind has its tile type
        assertEquals(listOf(TileType.Listing, TileType.Vod, TileType.TitleImage, TileType.SquareLogoImage, TileType.CircleLogoImage, TileType.RowCap),
            live.tiles.map { it.type })
        assertEquals("LIVE", live.tiles[0].uiDefinition.livePillDefinition!!.liveText)
        assertEquals("2" to "1", live.tiles[0].uiDefinition.scoreCardDefinition!!.let { it.teamOneScore to it.teamTwoScore })
        // The vod tile also gets a live pill definition, but with its live indicator off.
        assertEquals(false, live.tiles[1].uiDefinition.livePillDefinition!!.showLiveIndicator)

        // the bucket with no known content and the marquee whose first item is no inline header give no row
        assertEquals(listOf("Live Now", "Explore", "Promo Row", "Hidden Title"), rows.drop(1).map { (it as? TileRowDefinition)?.rowName ?: (it as MarqueeDefinition).rowName })
        val explore = rows[2] as TileRowDefinition
        // explore wins over the inline-header tag, which still hides the row's title
        assertEquals(Triple(RowType.Explore, 2, ""), Triple(explore.rowType, explore.rowPosition, explore.title))
        val marquee = rows[3] as MarqueeDefinition
        assertEquals(listOf("Get Plus", "Subscribe"), listOf(marquee.title, marquee.buttonText))
        val untitled = rows[4] as TileRowDefinition
        // The no-title tag empties the title, and rowPosition 5 is again the bucket's index,
        // counting the dropped Bad Marquee at 4.
        assertEquals("" to 5, untitled.title to untitled.rowPosition)
    }

    @Test
    fun hiddenSpoilersDropTheScoreButKeepTheLivePill() {
        val page = """{"name": "p", "buckets": [{"name": "Live", "tags": ["display-events"], "contents": [$game]}]}"""
        // single() on the rows also checks that a page JSON without a header gives no header row.
        val shown = (rows(page).single() as TileRowDefinition).tiles.single().uiDefinition
        val hidden = (rows(page, hideSpoilers = true).single() as TileRowDefinition).tiles.single().uiDefinition

        assertNotNull(shown.scoreCardDefinition)
        assertNull(hidden.scoreCardDefinition)
        assertEquals("LIVE", hidden.livePillDefinition!!.liveText)
    }
}
