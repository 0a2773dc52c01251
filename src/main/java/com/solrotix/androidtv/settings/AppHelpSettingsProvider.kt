/*
 * Supplies the help screen with the version, build and support details it was constructed with,
 * plus a formatted version line and a support code. The version line fills a translated template
 * with the version name and either the build number or a default label for local builds.
 */
package com.solrotix.androidtv.settings

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.solrotix.androidtv.R
import com.solrotix.androidtv.utils.RectangleUtil
import com.solrotix.core.dssdk.DssSession
import com.solrotix.settings.HelpSettingsProvider
import com.solrotix.translations.TranslationsRepository
import io.reactivex.Single

/**
 * Translation key for the template that getVersionString fills with the version name and the
 * build.
 */
private const val SUPPORT_HELP_VERSION = "ott.support.help.version"

class AppHelpSettingsProvider(
    private val context: Context,
    private val dssSession: DssSession,
    private val translationsRepository: TranslationsRepository,
    private val versionCode: Int,
    private val versionName: String?,
    private val supportToken: String
) : HelpSettingsProvider {

    override fun getVersionCode(): Int {
        return versionCode
    }

    override fun getVersionName(): String? {
        return versionName
    }

    override fun getSupportToken(): String {
        return supportToken
    }

    @SuppressLint("StringFormatMatches")
    override fun getVersionString(): String {
        // With versionCode 1 the build shows the default label from resources, and with 4200 it
        // shows "4200".
        val buildVersion = if (versionCode == VERSION_LOCAL) context.getString(R.string.help_build_default) else versionCode.toString()
        val versionAndBuildString = translationsRepository.getStringSynchronous(SUPPORT_HELP_VERSION)
        // The template is expected to take the version name first and the build second.
        return String.format(versionAndBuildString, versionName, buildVersion)
    }

    override fun getEspnPlusSupportCode(): Single<String> {
        // The session produces the code asynchronously and delivers it once as a Single.
        return dssSession.createSupportCode()
    }

    override fun addRectangleToView(view: View?) {
        // The tile background color is resolved from resources against this provider's context and
        // applied as a rounded rectangle. The view parameter is nullable.
        val grayColor = ContextCompat.getColor(context, R.color.espn_login_code_tile_background)
        RectangleUtil.getInstance().setRoundedRectBackground(view, grayColor)
    }
}

// Version code of a local build, shown with the default build label
private const val VERSION_LOCAL = 1
