package com.solrotix.sharedpreferences

import android.app.Application
import android.content.Context
import com.solrotix.androidtv.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedPreferencesExtensionsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun missingOrNullValuesReadAsEmpty() {
        val prefs = context.getSharedPreferences("test", Context.MODE_PRIVATE)
        prefs.edit().putString("name", "tv").putStringSet("tags", setOf("a")).commit()
        assertEquals("tv", prefs.getStringOrEmpty("name"))
        assertEquals("", prefs.getStringOrEmpty("absent"))
        assertEquals(setOf("a"), prefs.getStringSetOrEmpty("tags"))
        assertEquals(emptySet<String>(), prefs.getStringSetOrEmpty("absent"))
    }

    @Test
    fun resourceIdsOfTheRClassesResolve() {
        assertEquals("com.solrotix.androidtv:string/app_name", context.resources.getResourceName(R.string.app_name))
        assertEquals("com.solrotix.androidtv:attr/categoryCardViewStyle", context.resources.getResourceName(R.attr.categoryCardViewStyle))
        assertEquals("com.solrotix.androidtv:anim/fade_in", context.resources.getResourceName(com.solrotix.video.player.R.anim.fade_in))
    }
}
