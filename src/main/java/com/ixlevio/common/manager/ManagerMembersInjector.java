/*
 * Fills AppInitialiser's userRepository, fcmRegistrar and context fields from three providers,
 * fetching from each once per injectMembers call, in that order.
 */
package com.ixlevio.common.manager;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;
import notification.FcmRegistrar;
import user.UserRepository;

public final class ManagerMembersInjector implements MembersInjector<AppInitialiser> {
  private final Provider<UserRepository> uiHelperProvider;

  private final Provider<FcmRegistrar> fgHelperProvider;

  private final Provider<Context> contextProvider;

  /**
   * The provider parameter names differ from the fields they fill: uiHelperProvider feeds
   * userRepository and fgHelperProvider feeds fcmRegistrar.
   */
  public ManagerMembersInjector(Provider<UserRepository> uiHelperProvider,
      Provider<FcmRegistrar> fgHelperProvider, Provider<Context> contextProvider) {
    this.uiHelperProvider = uiHelperProvider;
    this.fgHelperProvider = fgHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(AppInitialiser instance) {
    injectUiHelper(instance, uiHelperProvider.get());
    injectFgHelper(instance, fgHelperProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * The static setters write the fields directly, so those fields must stay visible within this
   * package.
   */
  public static void injectUiHelper(AppInitialiser instance, UserRepository uiHelper) {
    instance.userRepository = uiHelper;
  }

  public static void injectFgHelper(AppInitialiser instance, FcmRegistrar fgHelper) {
    instance.fcmRegistrar = fgHelper;
  }

  public static void injectContext(AppInitialiser instance, Context context) {
    instance.context = context;
  }
}
