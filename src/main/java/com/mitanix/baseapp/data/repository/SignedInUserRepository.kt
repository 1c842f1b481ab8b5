package com.mitanix.baseapp.data.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.security.crypto.EncryptedSharedPreferences
import com.mitanix.base.device.extension.bgWork
import com.mitanix.baseapp.data.api.UserApi
import com.mitanix.baseapp.data.extension.fetch
import com.mitanix.baseapp.domain.entity.User
import com.squareup.moshi.Moshi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The signed-in user, kept in the encrypted preferences; null when nobody is signed in.
 */
class SignedInUserRepository : KoinComponent {

    private val preferences: SharedPreferences by inject<EncryptedSharedPreferences>()
    private val userApi by inject<UserApi>()
    private val adapter = Moshi.Builder().build().adapter(User::class.java)

    val entity = MutableLiveData<User>(preferences.getString(KEY_USER, null)?.let { adapter.fromJson(it) })

    fun getSignedUserUuid(): String? = entity.value?.uuid

    /**
     * Keeps the user, or forgets it for null.
     */
    fun save(user: User?) {
        preferences.edit { putString(KEY_USER, user?.let { adapter.toJson(it) }) }
        entity.postValue(user)
    }

    /**
     * Fetches the signed-in user again, in the background.
     */
    fun refresh() {
        bgWork { fetch(userApi.getUser(), getSignedUserUuid()) { save(it) } }
    }

    private companion object {
        const val KEY_USER = "signed_in_user"
    }
}
