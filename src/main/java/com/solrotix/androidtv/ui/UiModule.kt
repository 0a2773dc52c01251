/*
 * Hilt module bound to the activity component that supplies the activity's Resources, a Leanback
 * presenter selector for contextual menu items, and a rounded-corner Glide transformation. The
 * transformation provider takes the Resources provider's result, so Dagger reads resources from
 * the activity context before it works out the corner radius.
 */
package com.solrotix.androidtv.ui

import android.content.Context
import android.content.res.Resources

import androidx.leanback.widget.ClassPresenterSelector

import com.solrotix.androidtv.contextualMenu.ContextualMenuOption
import com.solrotix.androidtv.data.model.ContextualMenuHeader
import com.solrotix.androidtv.ui.presenter.ContextualMenuHeaderPresenter
import com.solrotix.androidtv.ui.presenter.MenuOptionPresenter
import com.solrotix.androidtv.ui.transformation.GlideRoundedCornerTransformation

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.qualifiers.ActivityContext

@Module
@InstallIn(ActivityComponent::class)
internal object UiModule {

    @Provides
    @JvmName("provideResources\$application_release")
    internal fun provideResources(@ActivityContext context: Context): Resources =
        context.resources

    @Provides
    @JvmName("provideContextualMenuClassPresenterSelector\$application_release")
    internal fun provideContextualMenuClassPresenterSelector(): ClassPresenterSelector {
        val selector = ClassPresenterSelector()
        // The selector chooses a presenter by the item's class, so header items and option items
        // in one adapter each render through their own presenter.
        selector.addClassPresenter(ContextualMenuHeader::class.java, ContextualMenuHeaderPresenter())
        selector.addClassPresenter(ContextualMenuOption::class.java, MenuOptionPresenter())
        return selector
    }

    @Provides
    @JvmName("provideGlideRoundedCornerTransformation\$application_release")
    internal fun provideGlideRoundedCornerTransformation(resources: Resources): GlideRoundedCornerTransformation =
        GlideRoundedCornerTransformation(
            resources.getDimensionPixelSize(androidx.leanback.R.dimen.lb_rounded_rect_corner_radius).toFloat()
        )
}
