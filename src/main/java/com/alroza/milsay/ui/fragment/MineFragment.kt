/*
 * Builds the account screen and keeps it in step with the server and with app-wide events. When
 * the view is created it may prefix the analytics source from the "r" argument, subscribes to
 * LiveBus events, shows or hides layouts by audit state, loads the cached avatar, starts the
 * profile, balance and mine-info requests, attaches click handlers and logs an analytics event.
 * Every request is bound to this fragment through RxFragmentTransformer. The profile and incognito
 * requests share one loading dialog through showLoading and hideLoading. All results write into
 * binding, so it must be inflated in onCreateView before any request starts.
 */
package com.alroza.milsay.ui.fragment

import app.ui.callback.MineActivityFunction
import app.ui.callback.MineBalanceCallback
import app.ui.callback.MineClearCallback
import app.ui.callback.MineClickListener
import app.ui.callback.MineInviteClickListener
import app.ui.callback.MineMenuClickListener
import app.ui.callback.MineMenuClickListener2
import app.ui.callback.MinePrivacyClickListener
import app.ui.callback.MineProfileCallback
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.binding.MineBinding
import app.callback.TagRouter
import app.callback.TaskRouter
import app.handlers.CallbackDispatcher
import app.helper.LiveBusHelper
import app.info.AppInfo
import app.net.callback.PreferenceStore
import app.net.callback.UserPrefs
import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import app.network.RxFragmentTransformer
import com.alroza.milsay.MyApplication
import com.alroza.milsay.bean.IncognitoRequestBody
import com.alroza.milsay.bean.ProfileEntity
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.luck.picture.lib.utils.ActivityCompatHelper
import com.trello.rxlifecycle4.components.support.RxFragment
import com.umeng.analytics.MobclickAgent
import app.helper.LoadingDialog
import java.math.BigDecimal
import org.json.JSONException

class MineFragment : RxFragment() {

    /**
     * Sent as the getProfile parameter and used as the analytics event id. With an "r" argument of
     * "home" it becomes "home...mycenter".
     */
    var source = "mycenter"
    /**
     * The incognito mode that marks incognitoText as selected and clears the first-open flag.
     */
    private val DEFAULT_MODE: Int = 0
    lateinit var binding: MineBinding
    /**
     * Null while no dialog is held. hideLoading resets it so the next showLoading builds a fresh
     * dialog.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Registered as property initializers because the Activity Result API needs registration
     * before the fragment starts. Each result goes to the given callback object.
     */
    val profileResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CallbackDispatcher(9, this)
    )

    val settingsResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        TaskRouter(9, this)
    )

    val cameraResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        TagRouter(10, this)
    )


    /**
     * Shows the shared loading dialog while the request runs. On success it writes only the
     * nickname, and on failure it just dismisses the dialog.
     */
    fun loadProfile() {
        ApiClient(null).api.getProfile(source).compose(RxFragmentTransformer(this)).subscribe(object :
            ApiObserver<ProfileEntity>() {
            override fun onStart() {
                showLoading()
            }

            override fun onSuccess(t: ProfileEntity) {
                hideLoading()
                // requireActivity throws once the fragment is detached, so the null check must
                // come first.
                if (activity != null && !requireActivity().isFinishing) {
                    binding.nickNameText.text = t.nickName
                }
            }

            override fun onException(tr: ApiException) {
                hideLoading()
            }

        })
    }

    /**
     * Runs without a loading dialog, and errors are dropped, so the old balance text stays on
     * failure.
     */
    fun loadBalance() {
        ApiClient(null).api.getBalance().compose(RxFragmentTransformer(this)).subscribe(object :
            ApiObserver<JsonObject>() {
            override fun onStart() {
            }

            override fun onSuccess(t: JsonObject) {
                if (activity != null && !requireActivity().isFinishing) {
                    if (t.has("balance")) {
                        try {
                            // toBigInteger drops the fraction toward zero, so a balance of "12.75"
                            // shows as "12".
                            binding.balanceText.text =
                                BigDecimal(t.get("balance").asString).toBigInteger().toString()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun onException(tr: ApiException) {

            }

        })
    }

    /**
     * Does nothing if a dialog is already showing. A held dialog that is no longer showing is
     * replaced by a new one.
     */
    fun showLoading() {
        if (activity == null || requireActivity().isFinishing()) {
            return
        }
        if (loadingDialog == null || !loadingDialog?.isShowing!!) {
            loadingDialog = LoadingDialog(requireActivity())
            loadingDialog?.show()
        }
    }

    /**
     * Returns before clearing the reference when the activity is gone or finishing.
     */
    fun hideLoading() {
        if (activity == null || requireActivity().isFinishing()) {
            return
        }
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = null
    }

    /**
     * A status of 0 counts as success: it sets the toggle state and may start the countdown. Any
     * other status posts a countdown cancel. An exception deselects the toggle.
     */
    fun setIncognito(mode: Int) {
        ApiClient(null).api.setIncognito(
            IncognitoRequestBody(mode)
        ).compose(RxFragmentTransformer(this)).subscribe(object : ApiObserver<JsonObject>() {
            override fun onStart() {
                showLoading()
            }

            override fun onSuccess(t: JsonObject) {
                hideLoading()
                if (activity == null || requireActivity().isFinishing()) {
                    return
                }
                if (t.get("status").asInt == 0) {
                    if (mode == DEFAULT_MODE) {
                        // Only switching to mode 0 marks the first open as done.
                        if (UserPrefs.isFirstOpen) {
                            UserPrefs.markFirstOpenDone()
                        }
                    }
                    binding.incognitoText.setSelected(mode == DEFAULT_MODE)
                    // An expire_time of 300 posts 300 on "start_count_down". A value of 0 or less
                    // starts no countdown.
                    if (t.get("expire_time").asInt > 0) {
                        LiveBusHelper.postInt(t.get("expire_time").asInt, "start_count_down")
                    }
                } else {
                    LiveBusHelper.postString("cancel_count_down", "clear_cancel")
                }
            }

            override fun onException(tr: ApiException) {
                hideLoading()
                if (activity == null || requireActivity().isFinishing()) {
                    return
                }
                binding.incognitoText.setSelected(false)
            }

        })
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        binding = MineBinding.inflate(inflater, container, false)
        var root = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a non-empty "r" changes source, so an empty string leaves it as "mycenter".
        if (arguments != null && !TextUtils.isEmpty(
                arguments?.getString("r")
            )
        ) {
            source =
                arguments?.getString("r") + "..." + source
        }

        // Uses this fragment as the lifecycle owner, so the callbacks stop when the fragment's
        // lifecycle ends.
        LiveBusHelper.observeStringEvent("cancel_count_down", this, MineClearCallback(this))
        LiveBusHelper.observeIntEvent("update_count_down", this, MineBalanceCallback(this))

        // While auditing, archives are shown and invite appears only if the flag stored for the
        // current version name is true. Otherwise both are hidden.
        if (UserPrefs.isAuditing) {
            binding.archivesLayout.setVisibility(View.VISIBLE)
            if (PreferenceStore.getInstance()
                    .getBoolean("invite_status_" + AppInfo.getVersionName(MyApplication.getInstance()), false)
            ) {
                binding.inviteLayout.setVisibility(View.VISIBLE)
            }
        } else {
            binding.inviteLayout.setVisibility(View.GONE)
            binding.archivesLayout.setVisibility(View.GONE)
        }
        val context = activity
        if (context != null) {
            // The avatar URL comes from the cached "picp" preference. Glide loads it only when
            // ActivityCompatHelper accepts the activity.
            val picp = PreferenceStore.getInstance().getString("picp")
            if(ActivityCompatHelper.assertValidRequest(context)){
                Glide.with(context).load(picp).into(binding.avatarImage)
            }
        }
        loadProfile()
        loadBalance()
        // The mine-info response is handled by MineProfileCallback, not inline like the profile
        // and balance requests.
        ApiClient(null).api.getMineInfo().compose(RxFragmentTransformer(this))
            .subscribe(MineProfileCallback(this))

        // One listener class serves several views, and the integer passed with it tells it which
        // view was clicked.
        binding.incognitoText.setOnClickListener(MineClickListener(this, 0))
        binding.inviteEntryLayout.setOnClickListener(MineInviteClickListener(this, 0))
        binding.moreMenuLayout.setOnClickListener(MineMenuClickListener2(this, 0))

        binding.itemLayout.setOnClickListener(MineClickListener(this, 1))
        binding.menuItemLayout.setOnClickListener(MineMenuClickListener(this, 1))
        binding.archivesLayout.setOnClickListener(MinePrivacyClickListener(this, 1))
        binding.inviteLayout.setOnClickListener(MineInviteClickListener(this, 1))
        binding.moreItemLayout.setOnClickListener(MineMenuClickListener2(this, 1))

        binding.entryLayout.setOnClickListener(MineClickListener(this, 2))
        binding.menuEntryLayout.setOnClickListener(MineMenuClickListener(this, 2))

        binding.menuLayout.setOnClickListener(MineMenuClickListener(this, 0))
        binding.privacyLayout.setOnClickListener(MinePrivacyClickListener(this, 0))
        LiveBusHelper.observeStringEvent("jump_application_store", this, MineActivityFunction(this))

        // Logged after the prefix step, so the event id includes any "r" value.
        MobclickAgent.onEvent(activity, source);

    }
}
