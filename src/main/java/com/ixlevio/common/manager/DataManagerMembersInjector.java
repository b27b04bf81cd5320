package com.ixlevio.common.manager;

import dagger.MembersInjector;

import converter.ContentValuesMapper;
import app.store.MiscStore;

/**
 * Static setters for DataManager2 fields. The methods shown in DataManager2 read only dataStore.
 */
public final class DataManagerMembersInjector implements MembersInjector<DataManager2> {

    public static void injectDataStore(DataManager2 instance, MiscStore dataStore) {
        instance.dataStore = dataStore;
    }

    public static void injectPreferenceStore(DataManager2 instance, ContentValuesMapper preferenceStore) {
        instance.preferenceStore = preferenceStore;
    }
}
