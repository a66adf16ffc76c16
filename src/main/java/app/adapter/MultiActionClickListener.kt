/*
 * Routes clicks from many screens through one View.OnClickListener: the action code picks a
 * branch, and that branch casts target and payload to the types it expects. A listener built with
 * a code whose target or payload has another type throws ClassCastException on click. Most
 * branches open an in-app URI through UrlUtils; others change UI state, call the API, or dismiss a
 * window and run a follow-up step. UserListAdapter, CommentAudioAdapter and SendSuccessCallback
 * are import aliases for FollowListAdapter, RecommendAdapter and SystemMessageAdapter.
 */
package app.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.PopupWindow
import app.callback.PaymentCallback
import com.alroza.milsay.MyApplication
import com.alroza.milsay.R
import com.alroza.milsay.bean.DailyforcastEntity
import com.alroza.milsay.bean.LiveMsgEntity
import com.alroza.milsay.bean.LiveRecommendEntity
import com.alroza.milsay.bean.LiveUserResp
import com.alroza.milsay.bean.RecommendListEntity
import com.alroza.milsay.bean.SysMessage
import com.alroza.milsay.bean.UserInfo
import com.alroza.milsay.bean.attachment.CustomAstroInfo
import com.alroza.milsay.bean.attachment.CustomTextInfo
import com.alroza.milsay.ui.fragment.LiveChannelFragment
import com.alroza.milsay.ui.fragment.NewGardenFragment
import com.alroza.milsay.ui.widget.ImChatAstroView
import com.alroza.milsay.ui.widget.NewImChatHrefView
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent
import app.helper.AppInitializer
import app.helper.ToastHelper
import app.helper.UrlUtils
import app.network.ApiClient
import app.network.AppConfig
import observer.SimpleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import app.net.callback.PreferenceStore
import java.util.HashMap
import app.adapter.FollowListAdapter as UserListAdapter
import app.adapter.RecommendAdapter as CommentAudioAdapter
import app.adapter.SystemMessageAdapter as SendSuccessCallback

class MultiActionClickListener(val target: Any?, val action: Int, val payload: Any?) :
    View.OnClickListener {


    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Opens the card's live_uri only while the adapter's activity is non-null.
                with(target as LiveCardAdapter) {
                    with(payload as LiveRecommendEntity) {
                        if (activity != null) {
                            UrlUtils.handleUri(activity!!, this.live_uri)
                        }
                    }
                }
            }
            1 -> {
                with(target as UserListAdapter) {
                    with(payload as UserInfo) {
                        // The adapter's context is cast to Activity, so this only works when that
                        // adapter was built with an Activity.
                        UrlUtils.handleUri(context as Activity, this.chat_uri)
                    }
                }
            }
            2 -> {
                with(target as LoadingDialogHolder) {
                    with(payload as LiveMsgEntity) {
                        showUserProfile(this.rtm_uid)
                    }
                }
            }

            3 -> {
                // The label tells the receivers apart: this@resp is the user response, while
                // banType comes from the LoadingDialogHolder payload.
                with(target as LiveUserResp) resp@{
                    with(payload as LoadingDialogHolder) {
                        // Nothing happens when user_id is null; otherwise it is converted with
                        // toInt and passed to limitUser.
                        this@resp.user_id?.let {
                            limitUser(it.toInt(), banType, this@resp)
                        }
                    }
                }
            }

            4 -> {
                with(target as CommentAudioAdapter) {
                    with(payload as RecommendListEntity.RecommendEntity) {
                        //打点
                        MobclickAgent.onEvent(context, "Chat_teacher_clicked")
                        // The uid is encoded by UrlUtils.encodeParams and appended as the intent
                        // parameter of a homepage deep link whose scheme is the deep_uri string.
                        val map = HashMap<String, Any?>()
                        map["uid"] = this.uid
                        val sb = UrlUtils.encodeParams(map)
                        UrlUtils.handleUri(
                            context as Activity, "${context.getString(R.string.deep_uri)}://homepage?intent=${sb}"
                        )
                    }
                }
            }

            5 -> with(target as SendSuccessCallback) {
                with(payload as SysMessage) {
                    // Reports the id first; the URI callback follows only for a non-empty uri, and
                    // both are skipped when the adapter has no listener.
                    listener?.onItemClick(this.id)
                    if (!TextUtils.isEmpty(this.uri)) {
                        listener?.onUriClick(this.uri)
                    }
                }
            }

            6 -> {
                with(target as LiveChannelFragment) {
                    with(payload as PopupWindow) {
                        this.dismiss()
                        // The popup closes either way; a user whose uid matches the anchor's
                        // rtm_uid gets a toast instead of handleAction(2).
                        if (myUid == anchorInfo.rtm_uid) {
                            ToastHelper(
                                activity,
                                requireActivity().getString(R.string.error_block_self)
                            ).show()
                        } else {
                            handleAction(2)
                        }
                    }
                }
            }

            7 -> {
                with(target as LiveChannelFragment) {
                    with(payload as Button) {
                        // Flips the flag, then makes icon and button agree: icon_barrage at full
                        // opacity when on, icon_barrage_off at 0.4 when off.
                        barrageOn = !barrageOn
                        if (barrageOn) {
                            barrageIcon.setImageResource(R.mipmap.icon_barrage)
                            this.alpha = 1.0f
                        } else {
                            barrageIcon.setImageResource(R.mipmap.icon_barrage_off)
                            this.alpha = 0.4f
                        }
                    }
                }
            }

            8 -> with(target as NewGardenFragment) garden@{
                with(payload as DailyforcastEntity) {
                    MobclickAgent.onEvent(this@garden.activity, "1_main_score")
                    // The event is logged even when nothing opens; the URI is handled only when it
                    // and the activity are both non-null.
                    this.todayLuckUri?.let { uri ->
                        this@garden.activity?.let {
                            UrlUtils.handleUri(it, uri)
                        }
                    }
                }
            }

            9 -> {
                with(target as ImChatAstroView) {
                    with(payload as CustomAstroInfo) {
                        val map = HashMap<String, Any?>()
                        val intent = Intent()
                        intent.`package` = context.packageName
                        // No launch for a null or empty astro_list. More than one entry opens
                        // astrolabedouble with info under astro_list; exactly one opens
                        // astrodetail with info under user_info.
                        if (this.astro_list != null && this.astro_list!!.size > 0) {
                            if (this.astro_list!!.size > 1) {
                                map["astro_list"] = this.info
                                val sb = UrlUtils.encodeParams(map)
                                intent.data = Uri.parse(
                                    "${resources.getString(R.string.deep_uri)}://astrolabedouble?intent=${sb}"
                                )
                            } else {
                                map["user_info"] = this.info
                                val sb = UrlUtils.encodeParams(map)
                                intent.data = Uri.parse(
                                    "${resources.getString(R.string.deep_uri)}://astrodetail?intent=${sb}"
                                )
                            }
                            context.startActivity(intent)
                        }
                    }
                }
            }

            10 -> {
                with(target as NewImChatHrefView) {
                    with(payload as CustomTextInfo.Options) {
                        val id = this.id
                        // Sends the query on the io scheduler with no observeOn; the response goes
                        // only to a SimpleObserver, so this branch never touches the UI.
                        ApiClient(null).service.queryChatOldGiftsDetail(id).subscribeOn(Schedulers.io())
                            .subscribe(SimpleObserver())
                    }
                }
            }

            11 -> {
                with(target as Dialog) dialog@{
                    with(payload as PaymentCallback) {
                        // Focusability is restored and the dialog dismissed before confirm runs.
                        this@dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                        this@dialog.dismiss()
                        this.confirm()
                    }
                }
            }

            else -> {
                // Any code not matched above, negative ones included, lands here, so target must
                // be a PopupWindow and payload an RxAppCompatActivity.
                with(target as PopupWindow) popup@{
                    with(payload as RxAppCompatActivity) {
                        this@popup.dismiss()
                        PreferenceStore.getInstance().putString("privacy_version", "2")  //设置隐私协议已经同意为最新版本
                        // After the version is stored, SDK setup, headers, the user status fetch
                        // and app config setup run in this order on the click thread.
                        MyApplication.instance.initSdks()
                        AppConfig.EnvironmentConfig.initHeaders()
                        UrlUtils.fetchUserStatus()
                        AppInitializer.initAppConfig(this)
                    }
                }
            }
        }
    }
}
