/*
 * Turns one View.OnClickListener class into many screen-specific click handlers: the integer type
 * picks a branch, and target is cast to the activity, fragment or dialog that branch expects. Many
 * branches only change that screen's views, close it or open another screen. Branch 4 sends an
 * encrypted verification-code request, branch 14 loads a type list and branch 11 runs a card
 * animation. A type paired with a target of another class throws ClassCastException at click time,
 * so callers must keep the two in step, and type values outside 0 to 17 do nothing.
 */
package app.click

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.helper.AesCipher
import app.helper.AppsFlyerHelper
import app.helper.KeyboardHelper
import app.helper.ToastHelper
import app.helper.UrlUtils
import app.network.ApiClient
import app.network.RxActivityTransformer
import app.network.RxFragmentTransformer
import app.net.callback.PreferenceStore
import app.ui.callback.FilterListCallback
import com.alroza.milsay.R
import com.alroza.milsay.bean.CodeRequestBody
import com.alroza.milsay.ui.activity.ExchangeByPhoneActivity
import com.alroza.milsay.ui.activity.GuideLoginActivity
import com.alroza.milsay.ui.activity.LiveChatActivity
import com.alroza.milsay.ui.activity.LoginActivity
import com.alroza.milsay.ui.activity.LoginCallback2 as LoginCodeObserver
import com.alroza.milsay.ui.activity.MainActivity
import com.alroza.milsay.ui.activity.PerfectUserInfoActivity
import com.alroza.milsay.ui.activity.RenewRechargeDialog
import com.alroza.milsay.ui.activity.RenewReminderDialog
import com.alroza.milsay.ui.activity.SearchMsgActivity
import com.alroza.milsay.ui.activity.StartTracelessActivity
import com.alroza.milsay.ui.activity.TarotDisabuseActivity
import com.alroza.milsay.ui.activity.TarotFlipListener
import com.alroza.milsay.ui.activity.WalletActivity
import com.alroza.milsay.ui.activity.WebBrowserActivity
import com.alroza.milsay.ui.fragment.CompanyFragment
import com.alroza.milsay.ui.fragment.NewGardenFragment
import com.alroza.milsay.ui.widget.LiveInviteDialog
import com.alroza.milsay.ui.widget.NewUserBenefitsDialog
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject

/**
 * 点击事件的分发器
 */
class ClickDispatcher(val type: Int, val target: Any) :
    View.OnClickListener {

    /**
     * Runs the branch chosen by type on every click; the clicked view v is never read, so the same
     * listener works on any view.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> { // BaseCountDownFragment
                val activity = target as FragmentActivity
                // The intent carries index 3 for MainActivity, and the current activity is not
                // finished.
                val intent = Intent().apply {
                    setClass(activity, MainActivity::class.java)
                    putExtra("index", 3)
                }
                activity.startActivity(intent)
            }
            1 -> { // ExchangeByPhoneActivity
                val activity = target as ExchangeByPhoneActivity
                val binding = activity.binding
                binding.contentInput.setText("")
            }
            2 -> { // GuideLoginActivity
                val activity = target as GuideLoginActivity
                val binding = activity.binding
                // The agreement icon's selected state acts as the consent flag: unselected shows a
                // hint toast and stays here, while selected logs the analytics event, opens
                // LoginActivity and finishes this screen so back does not return to it.
                if (!binding.agreeIcon.isSelected) {
                    ToastHelper(activity, activity.getString(R.string.no_agree_hint)).show()
                } else {
                    MobclickAgent.onEvent(activity, "Download_enter_clicked")
                    val intent = Intent(activity, LoginActivity::class.java)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
            3 -> { // LiveChatActivity
                val activity = target as LiveChatActivity
                val binding = activity.binding
                val content = binding.etInput.text.toString()
                // The trim lambda drops every char at or below space from both ends, so input of
                // only spaces or newlines counts as empty and shows the toast instead of calling
                // returnContent(true).
                if (TextUtils.isEmpty(content.trim { it <= ' ' })) {
                    activity.showToast("请输入内容")
                } else {
                    activity.returnContent(true)
                }
            }
            4 -> { // LoginActivity
                val activity = target as LoginActivity
                val binding = activity.binding
                // codeButton's selected state gates the request, and an unselected button makes
                // the click do nothing. countryCode, the trimmed phone and type 5 go into a JSON
                // object whose string is encrypted with AesCipher and sent as the CodeRequestBody.
                if (binding.codeButton.isSelected) {
                    MobclickAgent.onEvent(activity, "Phone_vertification_clicked")
                    val phone = activity.binding.phoneInput.text.toString().trim()
                    val json = JSONObject()
                    json.put("countryCode", activity.countryCode)
                    json.put("phone", phone)
                    json.put("type", 5)
                    val apiClient = ApiClient(null)
                    val aesKey = AesCipher.encrypt(json.toString())
                    val body = CodeRequestBody(aesKey)
                    apiClient.api.sendVerificationCode(body)
                        .compose(RxActivityTransformer(activity))
                        .subscribe(LoginCodeObserver(activity))
                }
            }
            5 -> { // MainActivity
                val activity = target as MainActivity
                // Stores isFirstJoinApp = false before hiding the guide mask, so the flag is saved
                // in the same click that dismisses the guide.
                PreferenceStore.getInstance().putBoolean("isFirstJoinApp", false)
                val binding = activity.binding
                binding.guide.maskView.visibility = View.GONE
            }
            6 -> { // PerfectUserInfoActivity
                val activity = target as PerfectUserInfoActivity
                activity.finish()
            }
            7 -> { // RenewRechargeDialog
                val dialog = target as RenewRechargeDialog
                dialog.selectTab(1)
            }
            8 -> { // RenewReminderDialog
                val dialog = target as RenewReminderDialog
                dialog.finish()
            }
            9 -> { // SearchMsgActivity
                val activity = target as SearchMsgActivity
                val binding = activity.binding
                // Resets the search screen to its idle state by hiding the clear button and empty
                // hint, emptying the input and dropping its focus.
                binding.clearButton.visibility = View.GONE
                binding.searchInput.setText("")
                binding.tvEmpty.visibility = View.GONE
                binding.searchInput.clearFocus()
                // The adapter gets a fresh empty list rather than having the old one cleared; a
                // null adapter skips this step, but the keyboard is still hidden.
                activity.adapter?.also {
                    it.messages = ArrayList()
                    it.notifyDataSetChanged()
                }
                KeyboardHelper.instanceLazy().hideKeyboard(activity, binding.searchInput)
            }
            10 -> { // StartTracelessActivity
                val activity = target as StartTracelessActivity
                // Sets resultType to 1 ahead of finish(), so anything read while the activity
                // finishes sees 1.
                activity.resultType = 1
                activity.finish()
            }
            11 -> { // TarotDisabuseActivity
                val activity = target as TarotDisabuseActivity
                // Stops auto play, then removes the card at selectedIndex; selectedIndex must be a
                // valid adapter position or removeAt throws IndexOutOfBoundsException.
                activity.autoPlay = false
                activity.binding.hintText.visibility = View.GONE
                val adapter = activity.adapter
                val idx = activity.selectedIndex
                adapter.items.removeAt(idx)
                adapter.notifyItemRemoved(idx)
                // Hides the result group, shows the placeholder and gives cardView the anchor
                // view's layout width and height before placing it.
                activity.binding.resultGroup.visibility = View.GONE
                activity.binding.placeholderView.visibility = View.VISIBLE
                activity.binding.cardView.layoutParams.also {
                    it.width = activity.anchorView.layoutParams.width
                    it.height = activity.anchorView.layoutParams.height
                }
                // The start x is half of the screen width minus dpToPx(50); for example, a 1080 px
                // screen with dpToPx(50) = 150 gives x = 465.
                val x = AppsFlyerHelper.getScreenWidth(activity) - AppsFlyerHelper.dpToPx(50f)
                activity.binding.cardView.x = (x / 2).toFloat()
                // Only the dpToPx(82) term is halved: with a 1920 px screen and dpToPx(82) = 246,
                // y = 1920 - 300 - 123 = 1497.
                val y =
                    AppsFlyerHelper.getScreenHeight(activity) - 300 - AppsFlyerHelper.dpToPx(82f) / 2
                activity.binding.cardView.y = y.toFloat()
                activity.binding.cardView.visibility = View.VISIBLE
                // Setting x and y above changes translationX and translationY, and the
                // single-value animators below start from those current values. Each target is
                // half the space left beside the card's width or height, with a further dpToPx(30)
                // taken off vertically; for example, a 1080 px screen and a 300 px card give
                // translationX 390.
                val translationX = AppsFlyerHelper.getScreenWidth(activity) -
                        activity.binding.cardView.layoutParams.width
                val translationY = AppsFlyerHelper.getScreenHeight(activity) -
                        activity.binding.cardView.layoutParams.height
                val moveX =
                    ObjectAnimator.ofFloat(
                        activity.binding.cardView,
                        "translationX",
                        translationX / 2f
                    )
                val moveY =
                    ObjectAnimator.ofFloat(
                        activity.binding.cardView,
                        "translationY",
                        translationY / 2f - AppsFlyerHelper.dpToPx(30f)
                    )
                // Scale animates from the current value to 2 on both axes, and rotation goes from
                // the anchor view's rotation to 360.
                val scaleX =
                    ObjectAnimator.ofFloat(activity.binding.cardView, "scaleX", activity.binding.cardView.scaleX, 2f)
                val scaleY =
                    ObjectAnimator.ofFloat(activity.binding.cardView, "scaleY", activity.binding.cardView.scaleY, 2f)
                val rotate =
                    ObjectAnimator.ofFloat(
                        activity.binding.cardView,
                        "rotation",
                        activity.anchorView.rotation,
                        360f
                    )
                // All five animators run together for 500 ms, and TarotFlipListener is added to
                // the set after start() is called.
                AnimatorSet().also {
                    it.playTogether(moveX, moveY, rotate, scaleX, scaleY)
                    it.duration = 500
                    it.start()
                    it.addListener(TarotFlipListener(activity))
                }
            }
            12 -> { // WalletActivity
                val activity = target as WalletActivity
                // Hands an in-app URI made of the app_scheme string plus "://bill?intent={}" to
                // UrlUtils.handleUri.
                UrlUtils.handleUri(activity, activity.resources.getString(R.string.app_scheme) + "://bill?intent={}")
            }
            13 -> { // WebBrowserActivity
                val activity = target as WebBrowserActivity
                // Going through onBackPressed means any back handling WebBrowserActivity overrides
                // applies to this button too.
                activity.onBackPressed()
            }
            14 -> { // CompanyFragment
                val fragment = target as CompanyFragment
                // Runs only while the fragment is attached to an activity: it scrolls to the
                // bottom, then requests typesList through a new ApiClient, composed with
                // RxFragmentTransformer and handled by FilterListCallback.
                fragment.activity?.also {
                    fragment.binding.scrollView.fullScroll(View.FOCUS_DOWN)
                    val apiClient = ApiClient(null)
                    apiClient.api.typesList().compose(
                        RxFragmentTransformer(fragment)
                    )
                        .subscribe(FilterListCallback(fragment))
                }
            }
            15 -> { // NewGardenFragment
                val fragment = target as NewGardenFragment
                // Skipped when the fragment has no activity; otherwise it logs the analytics event
                // with the activity as context and opens the userquestion URI under app_scheme.
                fragment.activity?.also {
                    MobclickAgent.onEvent(it, "1_main_record_clicked")
                    UrlUtils.handleUri(
                        it,
                        fragment.getString(R.string.app_scheme) + "://userquestion"
                    )
                }
            }
            16 -> { // LiveInviteDialog
                val dialog = target as LiveInviteDialog
                dialog.dismiss()
            }
            17 -> { // NewUserBenefitsDialog
                val dialog = target as NewUserBenefitsDialog
                // Dismisses first, then calls onConfirm if it is set, so a null onConfirm just
                // closes the dialog.
                dialog.dismiss()
                dialog.onConfirm?.invoke()
            }
            else -> {
                // The program builds only the kinds above; the library kinds were left out.
            }
        }
    }
}
