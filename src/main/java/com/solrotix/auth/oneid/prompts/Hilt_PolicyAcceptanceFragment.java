package com.solrotix.auth.oneid.prompts;

import com.solrotix.auth.policy.PolicySelectionFragment;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of {@link PolicyAcceptanceFragment}, whose superclass PolicySelectionFragment is itself an @AndroidEntryPoint fragment
 * (what Hilt generates then): the component manager is the superclass's, and only inject() is
 * overridden, to inject PolicyAcceptanceFragment through {@link PolicyAcceptanceFragment_GeneratedInjector}.
 */
public abstract class Hilt_PolicyAcceptanceFragment extends PolicySelectionFragment {
  private boolean injected = false;

  Hilt_PolicyAcceptanceFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PolicyAcceptanceFragment_GeneratedInjector) this.generatedComponent()).injectPolicyAcceptanceFragment(UnsafeCasts.<PolicyAcceptanceFragment>unsafeCast(this));
    }
  }
}
