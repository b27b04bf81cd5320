/*
 * Dagger members injector that sets the presenter field on a BaseWalletViewController;
 * injectMembers takes a presenter from the provider on every call and hands it to the static
 * injectPresenter.
 */
package com.ixlevio.landing.dashboard.wallet;

import dagger.MembersInjector;

import javax.inject.Provider;

import wallet.WalletPresenter;

public final class BaseWalletViewControllerMembersInjector implements MembersInjector<BaseWalletViewController> {
  private final Provider<WalletPresenter> presenterProvider;

  public BaseWalletViewControllerMembersInjector(Provider<WalletPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(BaseWalletViewController instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BaseWalletViewController instance, WalletPresenter presenter) {
    instance.presenter = presenter;
  }
}
