/*
 * Picks an image's first crop, or null when crops is null or empty.
 */
package com.solrotix.commerce.cuento.data

import com.evtetec.wizard.model.module.WizardCrop
import com.evtetec.wizard.model.module.WizardImage

internal fun WizardImage.getCropFromImage(): WizardCrop? = crops?.firstOrNull()
