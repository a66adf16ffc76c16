package com.alroza.milsay.ui.activity

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import callback.UploadCallback
import com.alroza.milsay.MyApplication
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.Person
import com.alroza.milsay.bean.QiniuUploadResp
import com.alroza.milsay.bean.UserInfoRequestBody
import com.bumptech.glide.Glide
import app.click.ClickDispatcher as ViewClickListener
import app.click.WeakHandler
import androidx.core.content.ContextCompat
import app.ui.binding.ProfileEditBinding
import app.helper.UploadHelper
import app.helper.UploadTokenObserver
import app.helper.WindowUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.network.ApiClient
import app.network.ApiException
import app.network.RxActivityTransformer
import app.net.callback.UserPrefs
import io.reactivex.rxjava3.schedulers.Schedulers
import strings.StringHelper

class PerfectUserInfoActivity : BaseAppcompatActivity() {
    lateinit var binding: ProfileEditBinding

    /**
     * Screen mode from the "type" extra: 1 means editing an existing profile, and any other value
     * means first-time setup.
     */
    var type = 0
    var nickname = ""
    /**
     * Referral code from the "r" extra, passed to getProfile when type is 1; it stays empty when
     * the extra is absent.
     */
    var referCode = ""
    var handler: ActivityHandler? = null
    var person = Person()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setupStatusBar(this)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)
        binding = ProfileEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Created before any request or listener is set up, so uploadPhoto's handler!! and posted
        // messages have a target.
        handler = ActivityHandler(this)

        type = intent.getIntExtra("type", 0)
        if (intent.hasExtra("r")) {
            referCode = StringHelper.resolve(intent.getStringExtra("r"), "...", referCode)
        }
        resources.getStringArray(R.array.gender)

        // Edit mode shows the head layout, hides the title and restores the stored person before
        // asking for the fresh profile. Setup mode instead relies on a hint for saveText and
        // requests birth data and a random nickname in parallel.
        if (type == 1) {
            binding.saveText.isEnabled = false
            binding.saveText.setTextColor(ContextCompat.getColor(this, R.color.white50))
            binding.headLayout.visibility = View.VISIBLE
            binding.tvTitle.visibility = View.GONE
            binding.cancelText.text = getString(R.string.person_save)
            person = UserPrefs.getPerson()
            ApiClient(null).api.getProfile(referCode).compose(RxActivityTransformer(this))
                .subscribe(PerfectUserInfoLoadCallback(this))
        } else {
            binding.saveText.hint = getString(R.string.nickname)
            binding.maleRadio.isChecked = true
            ApiClient(null).api.getBirthInfo().compose(RxActivityTransformer(this))
                .subscribe(PerfectUserInfoBirthCallback(this))
            ApiClient(null).api.getRandomNickname().compose(RxActivityTransformer(this))
                .subscribe(PerfectUserInfoNicknameCallback(this))
        }

        binding.clearButton.setOnClickListener(ViewClickListener(6, this))
        binding.headLayout.setOnClickListener(ClickDispatcher(6, this))
        binding.nicknameInput.addTextChangedListener(PerfectUserInfoTextWatcher(this))
        binding.genderGroup.setOnCheckedChangeListener(PerfectUserInfoGenderListener(this))
        binding.saveText.setOnClickListener(MultiClickListener(12, this))
        binding.cancelText.setOnClickListener(ClickActionDispatcher(7, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending toast (1) and submit (3) messages so neither runs for a destroyed screen;
        // handleMessage also returns early when getActivity() is null.
        handler?.removeMessages(1)
        handler?.removeMessages(3)
    }

    /**
     * Save entry point. A photo starting with "file" is uploaded first, and onSuccess calls this
     * method again with the remote URL; that URL no longer starts with "file", so the second pass
     * falls through to message 3. An empty or already remote photo goes straight to message 3.
     */
    fun uploadPhoto() {
        if (!TextUtils.isEmpty(person.photo)) {
            val photo = person.photo
            if (photo.startsWith("file")) {
                // strip the "file://" prefix to get the local path
                val path = person.photo.substring(7)
                val callback = object : UploadCallback {
                    override fun onStart() {
                        showDialog()
                    }

                    override fun onFailure(error: ApiException?) {
                        // Once the activity is finishing, the dialog and toast work is skipped.
                        if (isFinishing) return
                        dismissDialog()
                        showToast(error?.message)
                    }

                    override fun onSuccess(index: Int, value: Any?) {
                        val resp = value as QiniuUploadResp
                        if (isFinishing) return
                        dismissDialog()
                        person.photo = resp.url
                        uploadPhoto()
                    }
                }
                if (TextUtils.isEmpty(path)) {
                    callback.onFailure(ApiException("\u6ca1\u6587\u4ef6"))
                    return
                }
                callback.onStart()
                val uid = UserPrefs.getUid2()
                MyApplication.getInstance().applicationContext
                // Cached upload token of kind 4. It is used only when it validates and belongs to
                // the current uid; otherwise a fresh token is requested below.
                val tokenResp = UserPrefs.getUploadToken(4)
                if (tokenResp.validate() && tokenResp.uid.equals(uid)) {
                    tokenResp.action
                    // The object key is built from kind 4, the uid and the local path, and the
                    // path's hashCode as a string is passed as an extra argument.
                    UploadHelper.upload(
                        tokenResp.uploadToken, UploadHelper.buildKey(4, uid, path), path,
                        "" + path.hashCode(), callback
                    )
                    return
                }
                // no valid cached token: request a new one before uploading
                ApiClient(null).api.getUploadToken("bravatar").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(UploadTokenObserver(uid, this, path, callback))
                return
            }
        }
        // Submitting is posted as message 3 instead of run inline, so it happens from the
        // handler's queue after this call returns.
        handler!!.obtainMessage(3).sendToTarget()
    }

    /**
     * Marks the confirm text selected only when the trimmed nickname and saveText's text are both
     * non-empty. For example, a nickname of three spaces trims to "" and leaves it unselected, and
     * a hint on saveText does not count as text.
     */
    fun updateConfirmState() {
        val nickname = binding.nicknameInput.text.toString().trim()
        val b1 = nickname.length > 0 && binding.saveText.text.toString().length > 0
        binding.cancelText.isSelected = b1
    }

    override fun handleBack() {
        finish()
    }

    class ActivityHandler(activity: PerfectUserInfoActivity) :
        WeakHandler<PerfectUserInfoActivity>(activity) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    val activity = getActivity() ?: return
                    // Message 1 must carry a String in obj, or this cast throws.
                    val message = msg.obj as String
                    activity.showToast(message)
                }

                3 -> {
                    val activity = getActivity() ?: return
                    // An empty photo gets a default avatar URL: gender 1 picks the first one, and
                    // any other gender value picks the second.
                    if (activity.person.photo.length == 0) {
                        activity.person.photo = if (activity.person.gender == 1) {
                            "https://static.example/uploads/icon/secretman@3x.png"
                        } else {
                            "https://static.example/uploads/icon/secretwoman@3x.png"
                        }
                    }
                    val body = UserInfoRequestBody(
                        activity.person.nickName,
                        activity.person.gender,
                        activity.person.photo,
                        activity.person.year,
                        activity.person.month,
                        activity.person.day,
                        activity.person.time,
                        activity.person.is_lunar
                    )
                    ApiClient(null).api.updateUserInfo(body).compose(RxActivityTransformer(activity))
                        .subscribe(PerfectUserInfoCallback(activity))
                }
            }
        }
    }

    companion object {
        const val defaultType = 0

        @JvmStatic
        fun showAvatar(activity: PerfectUserInfoActivity, value: String) {
            activity.person.photo = "file://" + value
            val requestBuilder = Glide.with(activity).load(value)
            requestBuilder.into(activity.binding.avatarView)
        }
    }
}
