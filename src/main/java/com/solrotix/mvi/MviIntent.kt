/*
 * Empty marker interface that declares no members.
 */
package com.solrotix.mvi

interface MviIntent
