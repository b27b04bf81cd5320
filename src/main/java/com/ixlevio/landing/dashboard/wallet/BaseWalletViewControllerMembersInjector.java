package com.ixlevio.landing.dashboard.wallet;

import fm.b_2;

import wallet.WalletPresenter;

/**
 * Assigns the package-private presenter field directly, so it must stay non-private.
 */
public final class BaseWalletViewControllerMembersInjector implements b_2<BaseWalletViewController> {
  public static void injectPresenter(BaseWalletViewController instance, WalletPresenter presenter) {
    instance.presenter = presenter;
  }
}
