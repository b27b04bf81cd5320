package com.ixlevio.landing.dashboard.wallet;

import dagger.MembersInjector;

import wallet.WalletPresenter;

/**
 * Assigns the package-private presenter field directly, so it must stay non-private.
 */
public final class BaseWalletViewControllerMembersInjector implements MembersInjector<BaseWalletViewController> {
  public static void injectPresenter(BaseWalletViewController instance, WalletPresenter presenter) {
    instance.presenter = presenter;
  }
}
