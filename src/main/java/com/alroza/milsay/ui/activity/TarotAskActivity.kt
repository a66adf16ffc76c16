/*
 * Shows a three-card tarot reading passed in the intent and lets the user post it as a forum
 * question. A submit tap builds a ForumEntity from the intent's content and anonymity flag plus
 * fixed ink-pay and topic values. It then either sends a new non-prime user to the vip URI
 * (request 5) or opens the pay-password dialog URI (request 4). Any request 5 result leads on to
 * openPayPasswordDialog. A request 4 result with status "success" opens the new question's detail
 * page and closes this one with RESULT_OK.
 */
package com.alroza.milsay.ui.activity

import app.adapter.TarotDetailAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.TarotAskBinding
import com.alroza.milsay.R
import com.alroza.milsay.base.BaseAppcompatActivity
import com.alroza.milsay.bean.ForumEntity
import com.alroza.milsay.bean.TarotDisabuseResp
import com.bumptech.glide.Glide
import com.google.gson.Gson
import app.helper.UrlUtils
import app.helper.WindowUtils
import org.json.JSONObject
import app.net.callback.PreferenceStore
import androidx.core.content.ContextCompat
import java.net.URLEncoder
import java.util.HashMap

open class TarotAskActivity : BaseAppcompatActivity() {
	lateinit var binding: TarotAskBinding
	var isAnonymous = 0
	var content: String? = null
	var tarotDisabuse: TarotDisabuseResp? = null
	val sourceTag = "tarotAsk"
	var forumEntity: ForumEntity? = null
	
	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// 启用沉浸式状态栏
		WindowUtils.setImmersiveStatusBar(this)
		window.navigationBarColor = ContextCompat.getColor(this, 2131099723)
		binding = TarotAskBinding.inflate(layoutInflater)
		setContentView(binding.getRoot())
		isAnonymous = intent.getIntExtra("is_anonymous", 0)
		content = intent.getStringExtra("content")
		// Without the reading there is nothing to show, so the page closes at once; the code below
		// expects result to hold at least three entries, read at indexes 0 to 2.
		tarotDisabuse = intent.getSerializableExtra("tarotDisabuse") as TarotDisabuseResp?
		if (tarotDisabuse == null) {
			finish()
			return
		} else {
			binding.threeText1.setText(tarotDisabuse!!.result[0].cardName)
			binding.threeText2.setText(tarotDisabuse!!.result[1].cardName)
			binding.threeText3.setText(tarotDisabuse!!.result[2].cardName)
			
			Glide.with(this).load(tarotDisabuse!!.result[0].image)
				.centerCrop().into(binding.threeImg1)
			Glide.with(this).load(tarotDisabuse!!.result[1].image)
				.centerCrop().into(binding.threeImg2)
			Glide.with(this).load(tarotDisabuse!!.result[2].image)
				.centerCrop().into(binding.threeImg3)
			
			binding.threeBtn.setAnimation("anim_btn_tarot.json")
			binding.threeBtn.setImageAssetsFolder("images")
			binding.threeBtn.setRepeatCount(ValueAnimator.INFINITE)
			binding.threeBtn.playAnimation()
		}
		
		
		val layoutManager = LinearLayoutManager(this)
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
		binding.resultRecy.setLayoutManager(layoutManager)
		
		val tarotDetailAdapter = TarotDetailAdapter()
		// The list shows every result entry, while the three headers above show only the first
		// three.
		tarotDetailAdapter.items = tarotDisabuse!!.result
		tarotDetailAdapter.notifyDataSetChanged()
		binding.resultRecy.setAdapter(tarotDetailAdapter)
		binding.threeLine.setOnClickListener {
			finish()
		}
		// The entity is rebuilt on every tap from the current field values; when the user is
		// neither a new non-prime user nor has hasPayPassword set, the tap builds the entity and
		// goes no further.
		binding.submitLayout.setOnClickListener {
			forumEntity = ForumEntity()
			forumEntity!!.setIs_anonymous(isAnonymous)
			forumEntity!!.setContent(content)
			forumEntity!!.setIsInkPay(1)
			forumEntity!!.setInkNum("6")
			forumEntity!!.setIsOpenGift(0)
			forumEntity!!.setTopicIds(arrayListOf(112L))
			forumEntity!!.setTopicsName("塔罗一生")
			forumEntity!!.setTarotId(tarotDisabuse!!.tarot_id)
			if (PreferenceStore.getInstance().getBoolean(
                "isNewUser", false) && !PrimeUtils.isPrimeUser()
            ) {
				UrlUtils.handleUriForResult(
					this@TarotAskActivity,
					5,
					resources.getString(2131886737) + "://vip?is_new_user=true&source_tag=" + sourceTag
				)
			} else if (PreferenceStore.getInstance()
                .getBoolean("hasPayPassword", false)
            ) {
				openPayPasswordDialog()
			}
		}
		
	}
	
	private fun openPayPasswordDialog() {
		// Runs only after a submit tap in this instance has built the entity, so a request 5
		// result arriving without one is ignored.
		if (forumEntity == null) {
			return
		}
		// Setting the alias here rather than on tap means both the direct path and the return from
		// the vip page include it.
		forumEntity!!.setPost_alias("tarot")
		try {
			var json = JSONObject()
			// The entity is serialized by Gson, wrapped under the key "json", then URL-encoded as
			// UTF-8 so it travels as one query value after the scheme taken from a string
			// resource.
			json.put("json", Gson().toJson(forumEntity))
			val str = resources.getString(2131886737) + "://paypassworddialog?intent=" + URLEncoder.encode(
                json.toString(),
                "utf-8"
            )
			UrlUtils.handleUriForResult(this, 4, str)
		} catch (ex: Exception) {
			// A JSON or encoding failure is only logged, and no dialog opens.
			ex.printStackTrace()
		}
	}
	
	public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		when (requestCode) {
			4 -> {
				if (data != null) {
					val map = data.getSerializableExtra("ActivityResult") as HashMap<*, *>?
					if (map != null) {
						// Only a status equal to "success" counts; a missing intent, a missing map
						// or any other status all show the same failure toast.
						if ("success" == map.get("status")) {
							val postId = map.get("post_id").toString()
							val bg_url = map.get("bg_url").toString()
							val params2 = HashMap<String, Any?>()
							params2.put("post_id", postId)
							params2.put("bg_url", bg_url)
							val str2 = UrlUtils.encodeParams(params2)
							UrlUtils.handleUri(
								this@TarotAskActivity,
								getString(2131886737) + "://questiondetail?intent=" + str2
							)
							// Only this path sets RESULT_OK; the failure branches keep the page
							// open.
							setResult(Activity.RESULT_OK)
							finish()
						} else {
							showToast(getString(R.string.shibai))
						}
					} else {
						showToast(getString(R.string.shibai))
					}
				} else {
					showToast(getString(R.string.shibai))
				}
			}
			// Any result code from the vip page, including a cancel, continues to the pay-password
			// dialog.
			5 -> openPayPasswordDialog()
		}
	}
	
	public override fun handleBack() {
		finish()
	}
	
	companion object {
		@JvmField
		val defaultFlag: Int = 0
	}
}
