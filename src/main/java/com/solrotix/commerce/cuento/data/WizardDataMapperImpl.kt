/*
 * Maps an API flow to a Wizard, keeping its decisions and converting each screen. For each screen
 * it walks the module tree twice, reading query values from each module's action URL. The first
 * pass gathers purchase and upgradeSKU values as SKUs, and the second gathers variant values. Only
 * visible top-level modules are kept, and the background image becomes its first crop.
 */
package com.solrotix.commerce.cuento.data

import android.net.Uri
import com.evtetec.wizard.data.Wizard
import com.evtetec.wizard.data.WizardDataMapper
import com.evtetec.wizard.data.WizardScreen
import com.evtetec.wizard.model.WizardApiFlow
import com.evtetec.wizard.model.module.WizardCrop
import com.evtetec.wizard.model.module.WizardModule
import com.evtetec.wizard.model.module.isVisible

class WizardDataMapperImpl : WizardDataMapper {
    override fun flowToWizard(flow: WizardApiFlow): Wizard {
        return Wizard(
            screens = wizardScreens(flow),
            decisions = flow.decisions,
        )
    }

    private fun addUrlParamFromModule(
        module: WizardModule,
        key: String,
        values: MutableList<String>,
    ) {
        val url = module.action?.url
        val uri = url?.let { Uri.parse(it) }
        uri?.getQueryParameter(key)?.let { value ->
            if (value.isNotBlank() && !values.contains(value)) {
                values.add(value)
            }
        }
    }

    // Walks the module hierarchy depth-first, collecting `variant` query parameters
    // when isVariant is set, otherwise `purchase` and `upgradeSKU` ones.
    private fun getSkusOrVariant(
        modules: List<WizardModule>,
        values: MutableList<String>,
        isVariant: Boolean = false,
    ) {
        for (module in modules) {
            if (isVariant) {
                addUrlParamFromModule(module, "variant", values)
                getSkusOrVariant(module.modules, values, true)
            } else {
                addUrlParamFromModule(module, "purchase", values)
                addUrlParamFromModule(module, "upgradeSKU", values)

                // Nested modules are searched with no visibility check, so SKUs from hidden
                // modules are collected too.
                getSkusOrVariant(module.modules, values)
            }
        }
    }

    private fun wizardScreens(flow: WizardApiFlow) =
        flow.screens.map { screen ->

            val skus = mutableListOf<String>()
            getSkusOrVariant(screen.modules, skus)

            val variants = mutableListOf<String>()
            getSkusOrVariant(screen.modules, variants, true)
            // Only the first variant found depth-first is kept; with none found, the variant is
            // left empty.
            WizardScreen(
                id = screen.id,
                analytics = screen.analytics,
                modules = screen.modules.filter { it.isVisible },
                backgroundImage =
                    screen.backgroundImage?.getCropFromImage()?.let { crop ->
                        WizardCrop(
                            name = crop.name,
                            url = crop.url,
                            darkUrl = crop.darkUrl,
                        )
                    },
                skus = skus,
                variant = if (variants.isNotEmpty()) variants.first() else "",
                backAction = screen.backAction,
            )
        }
}
