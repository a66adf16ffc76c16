/*
 * Declares the Retrofit service interface for the app's backend. Each method binds one HTTP verb
 * and relative path, fills @Path segments from its arguments, appends @Query and @QueryMap values
 * to the URL, and hands any @Body to the Retrofit instance's converter. Every method returns an
 * RxJava Observable (imported as RequestSingle), so the request is sent when a caller subscribes
 * and its result is delivered through that stream. Responses typed as the imported Gson JsonObject
 * reach callers as raw JSON for them to read field by field; the others are parsed into bean
 * classes. Several paths are shared by two methods, which differ only in HTTP verb, body type or
 * response type.
 */
package app.network

import com.alroza.milsay.bean.AnswerTipsEntity
import com.alroza.milsay.bean.AppUpdateEntity
import com.alroza.milsay.bean.AskChatKnownEntity
import com.alroza.milsay.bean.AskToolsEntity
import com.alroza.milsay.bean.ChangePhoneRequestBody
import com.alroza.milsay.bean.ChatBannerEntity
import com.alroza.milsay.bean.ChatLoginEntity
import com.alroza.milsay.bean.ChatWelfareEntity
import com.alroza.milsay.bean.CodeRequestBody
import com.alroza.milsay.bean.CommonArrayResp
import com.alroza.milsay.bean.DailyforcastEntity
import com.alroza.milsay.bean.DiamondEntity
import com.alroza.milsay.bean.DiceDetailResp
import com.alroza.milsay.bean.DisconnectRequestBody
import com.alroza.milsay.bean.FeedbackMsg
import com.alroza.milsay.bean.FeedbackRequestBody
import com.alroza.milsay.bean.FilterList
import com.alroza.milsay.bean.FilterRequestBody
import com.alroza.milsay.bean.FollowRequestBody
import com.alroza.milsay.bean.FollowerResp
import com.alroza.milsay.bean.FollowingEntity
import com.alroza.milsay.bean.ForumInterlocutionResp
import com.alroza.milsay.bean.HomeBannerEntity
import com.alroza.milsay.bean.HomeEntranceBean
import com.alroza.milsay.bean.HomeFloatingWindowBean
import com.alroza.milsay.bean.ImChatSendNumberBean
import com.alroza.milsay.bean.IncognitoRequestBody
import com.alroza.milsay.bean.KeyWordsResp
import com.alroza.milsay.bean.LimitUserRequestBody
import com.alroza.milsay.bean.ListenAudioRequestBody
import com.alroza.milsay.bean.LiveGiftOrderRequestBody
import com.alroza.milsay.bean.LiveListEntity
import com.alroza.milsay.bean.LiveQiangEntity
import com.alroza.milsay.bean.LiveRequestBody
import com.alroza.milsay.bean.LiveUserResp
import com.alroza.milsay.bean.LoginRequestBody
import com.alroza.milsay.bean.MarkRequestBody
import com.alroza.milsay.bean.MasterMarkRequestBody
import com.alroza.milsay.bean.MasterOrderResp
import com.alroza.milsay.bean.NewMessageEntity
import com.alroza.milsay.bean.NicknameRequestBody
import com.alroza.milsay.bean.OffRequestBody
import com.alroza.milsay.bean.OneLoginBody
import com.alroza.milsay.bean.OppositeUserBean
import com.alroza.milsay.bean.PayNoteEntity
import com.alroza.milsay.bean.PaymentRequestBody
import com.alroza.milsay.bean.PaymentResp
import com.alroza.milsay.bean.PrepareRequestBody
import com.alroza.milsay.bean.ProfileEntity
import com.alroza.milsay.bean.QYBody
import com.alroza.milsay.bean.QuestionListEntity
import com.alroza.milsay.bean.QueueListResp
import com.alroza.milsay.bean.QueueUpdateRequestBody
import com.alroza.milsay.bean.RecommendListEntity
import com.alroza.milsay.bean.RecordEntity
import com.alroza.milsay.bean.RecordListEntity
import com.alroza.milsay.bean.RecordRequestBody
import com.alroza.milsay.bean.ReportRequestBody
import com.alroza.milsay.bean.SimpleResult
import com.alroza.milsay.bean.SplashRecommendEntity
import com.alroza.milsay.bean.TarotDisabuseResp
import com.alroza.milsay.bean.TypeList
import com.alroza.milsay.bean.UploadTokenResp
import com.alroza.milsay.bean.UserInfoRequestBody
import com.alroza.milsay.bean.VerifyCodeRequestBody
import com.alroza.milsay.bean.VoiceConnectedEntity
import com.alroza.milsay.bean.VoiceMarkRequestBody
import com.alroza.milsay.bean.VoicePrepareEntity
import com.alroza.milsay.bean.WalletRechargeNoteBean
import com.alroza.milsay.bean.WelfareEntity
import com.alroza.milsay.bean.date.AudioEntity
import com.alroza.milsay.ui.activity.liveGift.Model.LiveGiftBean
import com.google.gson.JsonObject as j_2
import io.reactivex.rxjava3.core.Observable as RequestSingle
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import okhttp3.RequestBody as AttentionBinding

/**
 * Retrofit builds the implementation at runtime from these annotations, and the interface itself
 * holds no state. None of its paths start with a slash, so each one resolves against the base URL,
 * including that URL's own path.
 */
interface ApiService {

    /**
     * There are two send-verify-code endpoints. This one sits under the "wsa/" prefix and takes
     * CodeRequestBody. sendVerifyCode takes VerifyCodeRequestBody, so the body types keep
     * the two calls from being swapped.
     */
    @POST("wsa/account/send_verify_code")
    fun sendVerificationCode(@Body codeRequestBody: CodeRequestBody): RequestSingle<j_2>

    @POST("account/send_verify_code")
    fun sendVerifyCode(@Body verifyCodeRequestBody: VerifyCodeRequestBody): RequestSingle<j_2>

    /**
     * Shares the "wsa/" prefix with sendVerificationCode, while sendVerifyCode, oneLogin and
     * changePhone sit on the unprefixed "account/" path.
     */
    @POST("wsa/account/ease_login")
    fun login(@Body loginRequestBody: LoginRequestBody): RequestSingle<j_2>
    @POST("account/one_login")
    fun oneLogin(@Body oneLoginBody: OneLoginBody): RequestSingle<j_2>
    /**
     * Declared as a POST with neither a body nor parameters, so Retrofit sends an empty request
     * body, and the reply is parsed into SimpleResult.
     */
    @POST("account/help")
    fun fetchConfig(): RequestSingle<SimpleResult>
    /**
     * Retrofit URL-encodes src before appending it, so callers pass the plain value.
     */
    @GET("payment/billingConfig")
    fun getPaymentMethods(@Query("src") src: String): RequestSingle<PaymentResp>
    /**
     * The JsonObject is serialized exactly as the caller built it, so this declaration fixes none
     * of the body's fields.
     */
    @POST("start")
    fun uploadDevice(@Body JSON: j_2): RequestSingle<j_2>

    /**
     * Both Ints are written in decimal; checkVersion(12, 0) requests version/latest?v=12&manual=0.
     */
    @GET("version/latest")
    fun checkVersion(
        @Query("v") v: Int,
        @Query("manual") manual: Int
    ): RequestSingle<AppUpdateEntity>

    @GET("payment/payNote")
    fun getPayNotes(): RequestSingle<PayNoteEntity>

    @GET("payment/rechargeNote/{payTypeId}")
    fun rechargeNote(@Path("payTypeId") payTypeId: Int): RequestSingle<WalletRechargeNoteBean>

    /**
     * There is no default paging here: page and limit are sent exactly as given, and type is
     * required.
     */
    @GET("ask/coupons")
    fun coupons(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("type") type: String
    ): RequestSingle<j_2>

    @GET("ask/chat/known")
    fun getCallerInfo(@Query("expert_uid") expertUid: String?): RequestSingle<AskChatKnownEntity>

    @GET("ask/chat/{channel}/balance/status")
    fun getWalletBalance(@Path("channel") channel: String?): RequestSingle<VoiceConnectedEntity>

    /**
     * Connected, balance status, unconnected and disconnect all parse into VoiceConnectedEntity.
     * Only this one and the balance check send no body.
     */
    @POST("ask/chat/{channel}/connected")
    fun getCallInfo(@Path("channel") channel: String?): RequestSingle<VoiceConnectedEntity>

    /**
     * This call and postEndCall take the same body and response types and differ only in the final
     * path segment, so swapping the two still compiles.
     */
    @POST("ask/chat/{channel}/unconnected")
    fun postHangUp(
        @Path("channel") channel: String?,
        @Body disconnectRequestBody: DisconnectRequestBody
    ): RequestSingle<VoiceConnectedEntity>

    @POST("ask/chat/{channel}/disconnect")
    fun postEndCall(
        @Path("channel") channel: String?,
        @Body disconnectRequestBody: DisconnectRequestBody
    ): RequestSingle<VoiceConnectedEntity>
    /**
     * Retrofit passes the full parameterized return type to the converter, which is how the
     * LiveGiftBean elements inside CommonArrayResp are typed.
     */
    @GET("ask/live/gift/list")
    fun getGiftList(): RequestSingle<CommonArrayResp<LiveGiftBean>>

    @POST("ask/live/gift/order")
    fun createLiveGiftOrder(@Body liveGiftOrderRequestBody: LiveGiftOrderRequestBody): RequestSingle<j_2>

    @POST("ask/chat/listen_audio")
    fun listenAudio(@Body listenAudioRequestBody: ListenAudioRequestBody): RequestSingle<j_2>

    @PUT("forum/profile/nickname")
    fun updateNickname(@Body nicknameRequestBody: NicknameRequestBody): RequestSingle<j_2>

    /**
     * Writes under the "brapi/me/" prefix; getBirthInfo reads brapi/me/get.
     */
    @PUT("brapi/me/update")
    fun updateUserInfo(@Body userInfoRequestBody: UserInfoRequestBody): RequestSingle<j_2>

    /**
     * This path is also used by getMineInfo below. PUT writes the setting and GET reads it
     * back.
     */
    @PUT("qiyi/forum/without")
    fun setIncognito(@Body incognitoRequestBody: IncognitoRequestBody): RequestSingle<j_2>

    @GET("qiyi/forum/without")
    fun getMineInfo(): RequestSingle<j_2>

    /**
     * The account id goes in the query string, and this POST has no body. The undo call posts to
     * the ".../delete" path rather than using DELETE.
     */
    @POST("qiyi/chat/user/limit")
    fun markSession(@Query("to_accid") toAccid: String): RequestSingle<j_2>

    @POST("qiyi/chat/user/limit/delete")
    fun undoSessionMark(@Query("to_accid") toAccid: String): RequestSingle<j_2>
    /**
     * A plain DELETE with no body, unlike removeUserLimit. It removes what the follow overloads
     * create on the same path.
     */
    @DELETE("forum/following/{uid}")
    fun unfollow(@Path("uid") uid: String): RequestSingle<j_2>

    /**
     * markList posts to the same path with a VoiceMarkRequestBody. Which body is serialized depends
     * on which method is called.
     */
    @POST("ask/chat/{channel}/mark")
    fun markChannel(
        @Path("channel") channel: String?,
        @Body markRequestBody: MarkRequestBody
    ): RequestSingle<j_2>

    @POST("forum/abuse/user/{user_id}")
    fun submitReport(
        @Path("user_id") userId: String,
        @Body reportRequestBody: ReportRequestBody
    ): RequestSingle<j_2>

    /**
     * This path, finishOrder and fetchOrderDetail share the divination/order/{order_id} prefix,
     * and all three take the order id as a String.
     */
    @POST("divination/order/{order_id}/mark")
    fun submitMasterMark(
        @Path("order_id") orderId: String,
        @Body masterMarkRequestBody: MasterMarkRequestBody
    ): RequestSingle<j_2>

    /**
     * Reads the current messaging token. refreshNimToken posts to the "/update" path, again with
     * no parameters.
     */
    @GET("msg-center/token")
    fun getNimAccount(): RequestSingle<j_2>

    @POST("msg-center/token/update")
    fun refreshNimToken(): RequestSingle<j_2>

    /**
     * Pairs with removeUserLimit: both take LimitUserRequestBody on one path, and only POST versus
     * DELETE decides whether the limit is added or removed.
     */
    @POST("ask/live/user/limit")
    fun addUserLimit(@Body limitUserRequestBody: LimitUserRequestBody): RequestSingle<j_2>

    /**
     * Unlike deleteSystemMessage and unfollow, this DELETE carries a JSON body, which Retrofit's
     * @DELETE refuses; @HTTP with hasBody sends it.
     */
    @HTTP(method = "DELETE", path = "ask/live/user/limit", hasBody = true)
    fun removeUserLimit(@Body limitUserRequestBody: LimitUserRequestBody): RequestSingle<j_2>

    @POST("qiyi/queue/update")
    fun queueUpdate(@Body queueUpdateRequestBody: QueueUpdateRequestBody): RequestSingle<j_2>

    @GET("msg-center/service_accid")
    fun getServiceInfo(@Query("consult") consult: Int): RequestSingle<j_2>
    /**
     * Both ids are non-null Strings, so both are always written to the URL. getFeedbackList takes
     * its since_id and max_id as Ints.
     */
    @GET("msgbox/sys_new")
    fun getNewMessage(
        @Query("max_id") maxId: String,
        @Query("since_id") sinceId: String,
        @Query("num") num: Int
    ): RequestSingle<NewMessageEntity>

    /**
     * deleteSystemMessage uses the same path. Only the HTTP verb separates marking a message read from
     * deleting it.
     */
    @POST("msgbox/sys/{id}")
    fun readNotice(@Path("id") messageId: String): RequestSingle<j_2>

    @DELETE("msgbox/sys/{id}")
    fun deleteSystemMessage(@Path("id") id: String): RequestSingle<j_2>

    /**
     * The other follow posts to the same path without a body. This overload sends FollowRequestBody as
     * well.
     */
    @POST("forum/following/{uid}")
    fun follow(
        @Path("uid") uid: String,
        @Body followRequestBody: FollowRequestBody
    ): RequestSingle<j_2>
    /**
     * Kotlin picks this overload when only uid is given. Retrofit then sends the POST with an
     * empty body.
     */
    @POST("forum/following/{uid}")
    fun follow(
        @Path("uid") uid: String,

        ): RequestSingle<j_2>

    @GET("forum/follower")
    fun getFollowerList(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): RequestSingle<FollowerResp>

    /**
     * Each map entry becomes one query parameter, and its value is converted to a string. Retrofit
     * rejects null keys or values, and the order of the parameters follows the HashMap's iteration
     * order.
     */
    @GET("forum/ask_following")
    fun getFollowingList(@QueryMap params: HashMap<String, @JvmSuppressWildcards Any>): RequestSingle<FollowingEntity>


    /**
     * Same endpoint with fixed parameters. getFollowingList(2, 20) requests page=2&limit=20, as
     * passing a map with those two entries would, apart from their order.
     */
    @GET("forum/ask_following")
    fun getFollowingList(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): RequestSingle<FollowingEntity>

    @GET("forum/profile")
    fun getProfile(@Query("r") r: String): RequestSingle<ProfileEntity>

    /**
     * Despite its name this is a GET to the same path as getProfile, and it adds expert_uid
     * alongside r.
     */
    @GET("forum/profile")
    fun postProfile(
        @Query("expert_uid") expertUid: String,
        @Query("r") r: String
    ): RequestSingle<ProfileEntity>

    @GET("forum/netease/user")
    fun getOppositeUser(
        @Query("accid") accid: String,
        @Query("order_id") orderId: Int
    ): RequestSingle<OppositeUserBean>

    /**
     * The content travels in the query string, so Retrofit percent-encodes it and its length goes
     * into the URL.
     */
    @GET("ask/check/text/sec")
    fun checkContent(@Query("content") content: String): RequestSingle<j_2>
    @GET("store/recharge/byGrade")
    fun getRechargeList(): RequestSingle<DiamondEntity>

    @GET("store/wallet")
    fun getBalance(): RequestSingle<j_2>

    /**
     * Each String entry is appended as its own query parameter. Which filters are sent depends
     * only on what the caller puts in the map.
     */
    @GET("store/wallet/transactions")
    fun profitRecord(@QueryMap params: MutableMap<String, String>): RequestSingle<RecordListEntity>

    @POST("store/wallet/recharge")
    fun createPayment(@Body paymentRequestBody: PaymentRequestBody): RequestSingle<j_2>
    @GET("msg-center/consult/msg")
    fun consultMsg(@Query("consult_id") consultId: Int): RequestSingle<j_2>

    @GET("forum/app/mark")
    fun getPraiseStatus(@Query("type") type: Int): RequestSingle<SimpleResult>
    @GET("forum/chat/number")
    fun getSendNumber(@Query("expert_uid") expertUid: Int): RequestSingle<ImChatSendNumberBean>

    @GET("forum/shareCircleId")
    fun getCircleByTag(@Query("type") type: String): RequestSingle<j_2>

    /**
     * The response is parsed directly as a list of FeedbackMsg, not inside a wrapper bean.
     * postFeedback writes to the same path.
     */
    @GET("feedback/{udid}")
    fun getFeedbackList(
        @Path("udid") udid: String,
        @Query("since_id") sinceId: Int,
        @Query("max_id") maxId: Int
    ): RequestSingle<ArrayList<FeedbackMsg>>

    @GET("forum/posts/{comment_id}/audio ")
    fun fetchCommentAudio(@Path("comment_id") commentId: String): RequestSingle<AudioEntity>

    /**
     * xinyuRecordList POSTs to the same path with a RecordRequestBody and receives raw JSON. This
     * GET instead parses the response into RecordEntity.
     */
    @GET("forum/xinyuRecordList")
    fun getXinyuRecordList(): RequestSingle<RecordEntity>
    @GET("forum/user/consume_level")
    fun consumeLevel(): RequestSingle<j_2>

    /**
     * A POST whose only input is the type query parameter, so the request body is empty.
     */
    @POST("qiyi/astro/natal/information")
    fun getAstroInfo(@Query("type") type: Int): RequestSingle<j_2>

    @GET("forum/random/nickname")
    fun getRandomNickname(): RequestSingle<j_2>

    @GET("ask/userQuestionList")
    fun userQuestionList(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): RequestSingle<ForumInterlocutionResp>
    @GET("forum/online/status")
    fun getUserStatus(): RequestSingle<j_2>

    @POST("forum/xinyuRecordList")
    fun xinyuRecordList(@Body recordRequestBody: RecordRequestBody): RequestSingle<j_2>

    /**
     * getWelfare hits the same path with no parameters and parses the result as WelfareEntity
     * instead of ChatWelfareEntity.
     */
    @GET("ask/chat/reward")
    fun chatReward(@QueryMap params: MutableMap<String, String>): RequestSingle<ChatWelfareEntity>
    @GET("dailyforcast")
    fun getHoroscope(
        @Query("y") y: Int,
        @Query("m") m: Int,
        @Query("d") d: Int,
        @Query("l") l: Int
    ): RequestSingle<DailyforcastEntity>

    @GET("ask/chat/reward")
    fun getWelfare(): RequestSingle<WelfareEntity>

    /**
     * Uses the same alias query parameter as getBanner, which reads ask/banner/list instead.
     */
    @GET("ask/tips")
    fun fetchAskConfig(@Query("alias") alias: String): RequestSingle<j_2>

    @GET("ask/banner/list")
    fun getBanner(@Query("alias") alias: String): RequestSingle<HomeBannerEntity>


    /**
     * All nine Ints are non-null, so every filter is always sent. Retrofit appends them in
     * declaration order, from type through page.
     */
    @GET("qiyi/chat/recommend_list_v5")
    fun getRecommendList(
        @Query("type") type: Int,
        @Query("specialty") specialty: Int,
        @Query("evaluate") evaluate: Int,
        @Query("identity") identity: Int,
        @Query("price") price: Int,
        @Query("gender") gender: Int,
        @Query("tool") tool: Int,
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ): RequestSingle<RecommendListEntity>
    @GET("brapi/dynamic/notify")
    fun banners(@Query("source") source: String): RequestSingle<ChatBannerEntity>

    //订单状态更改
    @POST("divination/order/{order_id}/finish")
    fun finishOrder(@Path("order_id") orderId: String): RequestSingle<j_2>
    @GET("splash")
    fun splashRecommend(): RequestSingle<SplashRecommendEntity>

    /**
     * Identifies the live user by an Int rtm_uid together with the channel name, both sent as
     * query parameters.
     */
    @GET("ask/live/user/profile")
    fun getLiveUserInfo(
        @Query("rtm_uid") rtmUid: Int,
        @Query("channel") channel: String
    ): RequestSingle<LiveUserResp>

    @POST("ask/live/{channel}/connect")
    fun liveConnect(
        @Path("channel") channel: String,
        @Body liveRequestBody: LiveRequestBody
    ): RequestSingle<LiveQiangEntity>

    /**
     * Entering a live channel sends no body, while liveOut must carry an OffRequestBody for the
     * same {channel} path.
     */
    @POST("ask/live/{channel}/live_in")
    fun liveIn(@Path("channel") channel: String): RequestSingle<j_2>

    @POST("ask/live/{channel}/live_out")
    fun liveOut(@Path("channel") channel: String, @Body offRequestBody: OffRequestBody): RequestSingle<j_2>

    @GET("ask/banner/entrance")
    fun getHomeEntrances(): RequestSingle<HomeEntranceBean>?

    @GET("ask/tools/list")
    fun toolsList(
        @Query("level") level: Int,
        @Query("type") type: String
    ): RequestSingle<AskToolsEntity>

    @POST("ask/live/filter_message")
    fun filterMessage(@Body filterRequestBody: FilterRequestBody): RequestSingle<j_2>

    @GET("ask/chat/filters")
    fun typesList(): RequestSingle<FilterList>

    /**
     * Posts to ask/chat/connect, which has no channel segment, and returns VoicePrepareEntity.
     * This sets it apart from the per-channel ask/chat/{channel} calls above.
     */
    @POST("ask/chat/connect")
    fun prepareVoice(@Body prepareRequestBody: PrepareRequestBody): RequestSingle<VoicePrepareEntity>

    @GET("qiyi/ask/specialties/list")
    fun getTypeList(): RequestSingle<TypeList>

    @GET("store/activity/page")
    fun getFloatWindow(
        @Query("cityId") cityId: String,
        @Query("pos") pos: String
    ): RequestSingle<HomeFloatingWindowBean>

    @GET("upload/token")
    fun getUploadToken(@Query("scope") scope: String): RequestSingle<UploadTokenResp>

    /**
     * Reads the queue for one channel given as a query parameter. queueUpdate changes it through a
     * JSON body on a different path.
     */
    @GET("qiyi/queue/list")
    fun queueList(@Query("channel") channel: String): RequestSingle<QueueListResp>
    /**
     * The type parameter is a String here, while getPraiseStatus and getAstroInfo take Int types.
     */
    @GET("ask/chat/mark/keywords")
    fun fetchChannel(@Query("type") type: String): RequestSingle<KeyWordsResp>
    @GET("qiyi/ask/notAnswerTips")
    fun getAnswerTips(): RequestSingle<AnswerTipsEntity>
    /**
     * Here limit comes before page, the reverse of getFollowerList and userQuestionList.
     * Positional Int arguments can therefore be swapped without a compile error.
     */
    @GET("qiyi/chat/recommend_live_list")
    fun getRecommendLiveList(
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ): RequestSingle<LiveListEntity>

    @POST("ask/chat/login")
    fun chatLogin(@Body qyBody: QYBody): RequestSingle<ChatLoginEntity>
    /**
     * A null minId leaves min_id out of the URL entirely, while limit is always sent.
     */
    @GET("ask/latestList")
    fun getQuestionList(
        @Query("min_id") minId: String?,
        @Query("limit") limit: Int
    ): RequestSingle<QuestionListEntity>
    /**
     * Same path as markChannel, but here channel is non-null and the body is a
     * VoiceMarkRequestBody.
     */
    @POST("ask/chat/{channel}/mark")
    fun markList(
        @Path("channel") channel: String,
        @Body voiceMarkRequestBody: VoiceMarkRequestBody
    ): RequestSingle<j_2>

    @POST("account/change_phone")
    fun changePhone(@Body changePhoneRequestBody: ChangePhoneRequestBody): RequestSingle<j_2>

    @POST("service/report")
    fun uploadDeviceInfo(@Body attentionBinding: AttentionBinding): RequestSingle<String>

    /**
     * Posting to this path creates a feedback message, while getFeedbackList reads the same path with
     * GET.
     */
    @POST("feedback/{udid}")
    fun postFeedback(
        @Path("udid") udid: String,
        @Body feedbackRequestBody: FeedbackRequestBody
    ): RequestSingle<FeedbackMsg>

    /**
     * Reads one order by its id. submitMasterMark and finishOrder post to sub-paths of this URL.
     */
    @GET("divination/order/{order_id}")
    fun fetchOrderDetail(@Path("order_id") orderId: String): RequestSingle<MasterOrderResp>

    @GET("brapi/shaizi/detail")
    fun getDiceDetail(): RequestSingle<DiceDetailResp>

    @GET("brapi/tarot/result")
    fun getTarotCards(): RequestSingle<TarotDisabuseResp>

    @GET("brapi/me/get")
    fun getBirthInfo(): RequestSingle<j_2>

    // Endpoints that the callers name and no declaration above matches.
    @GET("ask/chat/invite/check")
    fun checkInviteChat(): RequestSingle<j_2>

    @GET("ask/chat/status")
    fun getCallStatus(): RequestSingle<j_2>

    @GET("config")
    fun getConfig(@Query("key") key: String): RequestSingle<j_2>

    @GET("store/wallet/renew")
    fun getRenewInfo(): RequestSingle<j_2>

    /**
     * Despite its name this is a POST, and it sends no body; the user id is carried only in the
     * path.
     */
    @POST("forum/chat/user/{uid}")
    fun getUserInfo(@Path("uid") uid: String): RequestSingle<j_2>

    @GET("forum/card")
    fun queryCard(@Query("uid") uid: String, @Query("type") type: String): RequestSingle<j_2>

    /**
     * The Int id is written into the path in decimal; for example, 7 requests ask/chat/gifts/7.
     */
    @GET("ask/chat/gifts/{id}")
    fun queryChatOldGiftsDetail(@Path("id") id: Int): RequestSingle<j_2>

    /**
     * A PUT whose values are all query parameters, so Retrofit sends an empty request body.
     */
    @PUT("forum/garden/status")
    fun updateGardenStatus(@Query("status") status: Int, @Query("type") type: String): RequestSingle<j_2>
}
