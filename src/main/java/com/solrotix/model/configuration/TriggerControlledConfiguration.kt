/*
 * Contract for configurations exposing a current trigger number and a checksum.
 */
package com.solrotix.model.configuration

interface TriggerControlledConfiguration {
  val currentTrigger: Int
  val checkSum: Int
}
