/*
 * Sets DataManager2's two injected fields from providers; the static setters can assign the fields
 * directly because they are package-private and in the same package.
 */
package com.ixlevio.common.manager;

import dagger.MembersInjector;
import javax.inject.Provider;

import converter.ContentValuesMapper;
import app.store.MiscStore;

public final class DataManagerMembersInjector implements MembersInjector<DataManager2> {
    private final Provider<MiscStore> dataStoreProvider;

    private final Provider<ContentValuesMapper> preferenceStoreProvider;

    public DataManagerMembersInjector(Provider<MiscStore> dataStoreProvider, Provider<ContentValuesMapper> preferenceStoreProvider) {
        this.dataStoreProvider = dataStoreProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
    }

    /**
     * Calls get on each provider once per injection, the data store first and then the mapper.
     */
    @Override
    public void injectMembers(DataManager2 instance) {
        injectDataStore(instance, dataStoreProvider.get());
        injectPreferenceStore(instance, preferenceStoreProvider.get());
    }

    /**
     * Can be called on its own to set one field without a provider.
     */
    public static void injectDataStore(DataManager2 instance, MiscStore dataStore) {
        instance.dataStore = dataStore;
    }

    public static void injectPreferenceStore(DataManager2 instance, ContentValuesMapper preferenceStore) {
        instance.preferenceStore = preferenceStore;
    }
}
