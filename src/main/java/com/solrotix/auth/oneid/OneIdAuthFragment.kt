/*
 * Shared base type the host activity checks for when notifying the top screen.
 */
package com.solrotix.auth.oneid

import com.solrotix.androidtv.ui.ContainerFragment

abstract class OneIdAuthFragment : ContainerFragment()
