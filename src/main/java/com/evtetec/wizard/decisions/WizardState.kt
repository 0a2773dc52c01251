/*
 * Named keys for the wizard's local decision context. Each key's string form is its name prefixed
 * with "$", which is the text that DecisionEngine.processChange replaces in decision actions.
 */
package com.evtetec.wizard.decisions

@Suppress("unused")
object WizardState {
  /**
   * Private keys cannot be referenced from outside this object.
   */
  private val DISMISS = WizardStateKey("dismiss")
  private val REGISTER = WizardStateKey("register")
  val LOGIN = WizardStateKey("login")
  val PURCHASE = WizardStateKey("purchase")
  /**
   * "$purchaseType" begins with "$purchase", one reason substitution must run longest key first.
   */
  val PURCHASE_TYPE = WizardStateKey("purchaseType")
  private val RESTORE = WizardStateKey("restore")
  val ENTITLED_PACKAGES = WizardStateKey("entitledPackages")
  val ENTITLED_SKUS = WizardStateKey("entitledSkus")
  val HAS_IDENTITY = WizardStateKey("hasIdentity")
  private val HAS_RESTORE_ERROR = WizardStateKey("hasRestoreError")
  val IN_GRACE_PERIOD = WizardStateKey("inGracePeriod")
  val EXISTING_SKU = WizardStateKey("existingSKU")
  val UPGRADE_SKU = WizardStateKey("upgradeSKU")
  val SKU = WizardStateKey("sku")
  private val DIRECT_AUTH_TRIED = WizardStateKey("directAuthTried")
  val PLAN = WizardStateKey("plan")
  val ERROR = WizardStateKey("error")
  val HAS_MVPD_IDENTITY = WizardStateKey("hasMVPDIdentity")
  val PLAN_SWITCH_COMPLETED = WizardStateKey("planSwitchCompleted")
  private val SHOULD_RELOAD = WizardStateKey("shouldReload")
}
