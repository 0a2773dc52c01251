package com.solrotix.settings.model;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.components.SingletonComponent;
import dagger.internal.DaggerGenerated;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

import javax.annotation.processing.Generated;

@Module(includes = {
    SettingsPageViewModel_HiltModules.KeyModule.class,
    SettingsPageViewModel_HiltModules.BindsModule.class
})
@DaggerGenerated
@Generated(
    value = "dagger.hilt.android.processor.internal.viewmodel.ViewModelModuleGenerator",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "StringConcatToTextBlock",
    "CheckedExceptionNotThrown",
    "KotlinInternal",
    "RedundantSuppression",
    "KotlinInternalInJava",
    "DaggerElementPackage"
})
public final class SettingsPageViewModel_HiltModules {
  private SettingsPageViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  @DaggerGenerated
  @Generated(
      value = "dagger.hilt.android.processor.internal.viewmodel.ViewModelModuleGenerator",
      comments = "https://dagger.dev"
  )
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.solrotix.settings.model.SettingsPageViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SettingsPageViewModel vm);
  }

  @Module
  @InstallIn(SingletonComponent.class)
  @DaggerGenerated
  @Generated(
      value = "dagger.hilt.android.processor.internal.viewmodel.ViewModelModuleGenerator",
      comments = "https://dagger.dev"
  )
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.solrotix.settings.model.SettingsPageViewModel";
    }
  }
}
