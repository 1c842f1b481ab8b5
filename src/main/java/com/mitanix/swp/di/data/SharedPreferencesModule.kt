/*
 * Registers two Koin singletons: a plain private preferences file and an encrypted one whose keys
 * and values are protected by an AES-256-GCM master key.
 */
package com.mitanix.swp.di.data

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val sharedPreferencesModule: Module = module {
    single { androidContext().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE) }

    single {
        // create returns SharedPreferences; the cast makes Koin register this singleton as
        // EncryptedSharedPreferences, keeping it apart from the plain definition above.
        EncryptedSharedPreferences.create(
            androidContext(),
            ENCRYPTED_SHARED_PREFERENCES_NAME,
            MasterKey.Builder(androidContext())
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        ) as EncryptedSharedPreferences
    }
}


const val SHARED_PREFERENCES_NAME = "SWP SharedPreferences"
const val ENCRYPTED_SHARED_PREFERENCES_NAME = "swp_access_preferences"
