/*
 * Declares the hook that injects dependencies into a UserEducationFragment.
 */
package com.solrotix.androidtv.ui;

public interface UserEducationFragment_GeneratedInjector {
  void injectUserEducationFragment(UserEducationFragment userEducationFragment);
}
