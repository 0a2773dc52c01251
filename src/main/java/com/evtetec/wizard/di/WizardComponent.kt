/*
 * Declares an empty marker interface with no members to implement.
 */
package com.evtetec.wizard.di

interface WizardComponent
