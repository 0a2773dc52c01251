/*
 * Supplies CustomTooltipCreator instances: create() returns one lazily initialised factory held in
 * InstanceHolder. get() and newInstance() still build a new creator, with its own hide-timer map,
 * on every call.
 */
package com.solrotix.androidtv.ui;

import dagger.internal.Factory;

public final class CustomTooltipCreator_Factory implements Factory<CustomTooltipCreator> {
  @Override
  public CustomTooltipCreator get() {
    return newInstance();
  }

  public static CustomTooltipCreator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CustomTooltipCreator newInstance() {
    return new CustomTooltipCreator();
  }

  private static final class InstanceHolder {
    private static final CustomTooltipCreator_Factory INSTANCE = new CustomTooltipCreator_Factory();
  }
}
