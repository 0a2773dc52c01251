/*
 * Declares the hook that injects dependencies into a CreateAccountFragment instance.
 */
package com.solrotix.auth.oneid.createaccount;

public interface CreateAccountFragment_GeneratedInjector {
  void injectCreateAccountFragment(CreateAccountFragment createAccountFragment);
}
