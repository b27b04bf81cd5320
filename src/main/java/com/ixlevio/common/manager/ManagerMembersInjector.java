package com.ixlevio.common.manager;

import android.content.Context;

import fm.b_2;
import notification.FcmRegistrar;
import user.UserRepository;

/**
 * Each static setter writes one AppInitialiser field: injectUiHelper sets userRepository and
 * injectFgHelper sets fcmRegistrar.
 */
public final class ManagerMembersInjector implements b_2<AppInitialiser> {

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
