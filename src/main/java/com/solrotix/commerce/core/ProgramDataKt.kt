/*
 * Builds ProgramData from a ContentBucket, taking each field from listing first and from airing
 * otherwise.
 */
@file:JvmName("ProgramDataKt")

package com.solrotix.commerce.core

fun ContentBucket.toProgramData(): ProgramData {
    val _listing = listing
    val _airing = airing

    val id = _listing?.id ?: _airing?.id
    val name = _listing?.name ?: _airing?.name
    val status = _listing?.status ?: _airing?.type

    return ProgramData(id, name, status)
}
