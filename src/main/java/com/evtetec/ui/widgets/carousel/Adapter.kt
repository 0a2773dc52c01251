/*
 * Empty abstract base type that CircularAdapter holds as its backing adapter.
 */
package com.evtetec.ui.widgets.carousel

internal abstract class Adapter
