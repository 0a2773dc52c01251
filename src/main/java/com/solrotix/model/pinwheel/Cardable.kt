package com.solrotix.model.pinwheel

/**
 * What a paged component feed holds: a Card or a Content block.
 */
interface Cardable
