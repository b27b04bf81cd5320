/*
 * Sets the activityNavigator field of an InAppNotificationFragment from a provider of
 * IntentNavigator. create wraps the provider in an injector, and injectMembers fetches a value
 * from the provider on each call and passes it to the static injectActivityNavigator. That static
 * method can also assign a navigator directly, without a provider.
 */
package com.ixlevio.notification;

import app.navigation.IntentNavigator;

import injector.MemberInjector;

import provider.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InAppNotificationFragment_MembersInjector implements MemberInjector<InAppNotificationFragment> {
  private final Provider<IntentNavigator> activityNavigatorProvider;

  public InAppNotificationFragment_MembersInjector(
      Provider<IntentNavigator> activityNavigatorProvider) {
    this.activityNavigatorProvider = activityNavigatorProvider;
  }

  public static MemberInjector<InAppNotificationFragment> create(
      Provider<IntentNavigator> activityNavigatorProvider) {
    return new InAppNotificationFragment_MembersInjector(activityNavigatorProvider);
  }

  @Override
  public void injectMembers(InAppNotificationFragment instance) {
    // The provider is asked again for every fragment injected, so whether fragments share one
    // navigator depends on the provider.
    injectActivityNavigator(instance, activityNavigatorProvider.get());
  }

  public static void injectActivityNavigator(InAppNotificationFragment instance,
      IntentNavigator activityNavigator) {
    instance.activityNavigator = activityNavigator;
  }
}
