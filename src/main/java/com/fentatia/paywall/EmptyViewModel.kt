/*
 * Holds no state; EspnAmazonMarket stores one under the Amazon key during setup.
 */
package com.fentatia.paywall

import androidx.lifecycle.ViewModel

class EmptyViewModel : ViewModel()
