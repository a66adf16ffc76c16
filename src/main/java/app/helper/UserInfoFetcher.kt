/*
 * Gets NIM user info for one account from the local cache when it is present. Otherwise it asks
 * the server for that single account and passes the result to onResult through
 * SendSuccessCallback. The static loadUserInfo does not use the lazily built instance.
 */
package app.helper

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

class UserInfoFetcher {

    companion object{
        @JvmStatic
        fun loadUserInfo(onResult: (NimUserInfo) -> Unit, account: String) {
            val info = NIMClient.getService(UserService::class.java).getUserInfo(account)
            if (info != null) {
                onResult.invoke(info)
            } else {
                val accounts = listOf(account)
                NIMClient.getService(UserService::class.java).fetchUserInfo(accounts).setCallback(SendSuccessCallback(onResult))
            }
        }

        /**
         * Built once, on first access; SYNCHRONIZED gives concurrent first readers the same
         * object.
         */
        private val lazyInstance: Lazy<UserInfoFetcher> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UserInfoFetcher() }

        val instance: UserInfoFetcher
            get() = lazyInstance.value

    }
}
