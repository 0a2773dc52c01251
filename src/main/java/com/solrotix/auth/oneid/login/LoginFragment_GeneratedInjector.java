/*
 * Declares the hook a component calls to fill a LoginFragment's injected fields.
 */
package com.solrotix.auth.oneid.login;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
