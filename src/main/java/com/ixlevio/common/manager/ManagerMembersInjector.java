package com.ixlevio.common.manager;

import android.content.Context;

import dagger.MembersInjector;
import notification.FcmRegistrar;
import user.UserRepository;

/**
 * Each static setter writes one AppInitialiser field: injectUiHelper sets userRepository and
 * injectFgHelper sets fcmRegistrar.
 */
public final class ManagerMembersInjector implements MembersInjector<AppInitialiser> {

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
