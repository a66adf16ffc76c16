package app.helper

import android.content.Context
import com.umeng.analytics.MobclickAgent
import app.listeners.v_2

class EventTracker {

    /**
     * Each registration overwrites this field, so it keeps only the last subscription made in
     * initEventBus.
     */
    var subscription: v_2? = null

    /**
     * Calling this more than once registers every listener again. The integer passed with each
     * listener tells apart the events sharing that listener class.
     */
    fun initEventBus(context: Context) {
        val eventBus = r9.b_2.b_3.a
        subscription = eventBus.a("askDetailAsker", AskDetailListener(context, 0))
        subscription = eventBus.a("createAstroEvent", CreateAstroListener(0))
        subscription = eventBus.a("listenOtherAnswerEvent", ListenEventListener(context, 3))
        subscription = eventBus.a("lianmai", ActionClickListener(context, 6))
        subscription = eventBus.a("recommendcalldialog", ListenEventListener(context, 5))
        subscription = eventBus.a("recommendClicked", ActionClickListener(context, 8))
        subscription = eventBus.a("recommendIgnore", LiveChannelPopupAction(context, 7))
        subscription = eventBus.a("updateUserInfoEvent", LiveChannelDialogAction())
        subscription = eventBus.a("appMarkEvent", CreateAstroListener(1))
        subscription = eventBus.a("welfareFreeClickEvent", ListenEventListener(context, 6))
        subscription = eventBus.a("welfareSkipClickEvent", LiveEnterFailCallback(context, 0))
        subscription = eventBus.a("registerDataClickEvent", ListenEventListener(context, 0))
        subscription = eventBus.a("registerConfirmedClickEvent", ActionClickListener(context, 0))
        subscription = eventBus.a("answerTeacherClickEvent", LiveChannelPopupAction(context, 0))
        subscription = eventBus.a("selectRecordClickEvent", AttentionBinding(this, context))
        subscription = eventBus.a("askQuestionsEvent", AskQuestionsListener(this, context, 0))
        subscription = eventBus.a("aksSuccessEvent", AksSuccessListener(0))
        subscription = eventBus.a("registerDataShow", ActionClickListener(context, 1))
        subscription = eventBus.a("storeEvaluationEvent", StoreEvaluationListener())
        subscription = eventBus.a("livelist", AskDetailListener(context, 1))
        subscription = eventBus.a("recordQuestionClicked", ListenEventListener(context, 1))
        subscription = eventBus.a("baziMasterEvent", ActionClickListener(context, 2))
        subscription = eventBus.a("baziQuizClickedEvent", LiveChannelPopupAction(context, 1))
        subscription = eventBus.a("recordQuizEvent", AskDetailListener(context, 2))
        subscription = eventBus.a("recordMasterEvent", LiveEnterFailCallback(context, 1))
        subscription = eventBus.a("masterlistClickedEvent", ListenEventListener(context, 2))
        subscription = eventBus.a("masterlistFilterEvent", ActionClickListener(context, 3))
        subscription = eventBus.a("masterdataChatEvent", LiveChannelPopupAction(context, 2))
        subscription = eventBus.a("masterdataOrderEvent", AskDetailListener(context, 3))
        subscription = eventBus.a("masterpayConfirmEvent", LiveEnterFailCallback(context, 2))
        subscription = eventBus.a("masterorderPayEvent", ActionClickListener(context, 4))
        subscription = eventBus.a("speculateStartEvent", LiveChannelPopupAction(context, 3))
        subscription = eventBus.a("masterMainShowEvent", AskDetailListener(context, 4))
        subscription = eventBus.a("answerChatClickedEvent", LiveEnterFailCallback(context, 3))
        subscription = eventBus.a("updateAuditStatusEvent", AksSuccessListener(1))
        subscription = eventBus.a("resultInformEvent", ActionClickListener(context, 5))
        subscription = eventBus.a("registerNextEvent", LiveChannelPopupAction(context, 4))
        subscription = eventBus.a("mentalAstroClickedEvent", AskDetailListener(context, 5))
        subscription = eventBus.a("quizSubmitClickedEvent", LiveEnterFailCallback(context, 4))
        subscription = eventBus.a("goConsultEvent", AksSuccessListener(2))
        subscription = eventBus.a("quizMessageSwitchEvent", LiveChannelPopupAction(context, 5))
        // "quizSubmitClickedEvent" is registered twice, at this line and earlier with
        // LiveEnterFailCallback, so it has two listeners.
        subscription = eventBus.a("quizSubmitClickedEvent", AskDetailListener(context, 6))
        subscription = eventBus.a("askhourLuckydayEvent", LiveEnterFailCallback(context, 5))
        subscription = eventBus.a("askhourStarEvent", ListenEventListener(context, 4))
        subscription = eventBus.a("askhourLoveEvent", ActionClickListener(context, 7))
        subscription = eventBus.a("askhourAskSubmitEvent", LiveChannelPopupAction(context, 6))
        subscription = eventBus.a("closeActivityEvent", AskDetailListener(context, 7))
        subscription = eventBus.a("appStatisticEvent", AskQuestionsListener(this, context, 1))
    }

    companion object {
        val instance: EventTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EventTracker() }

        /**
         * Maps the order string to an AstroOrder code sent as "type"; an unknown or empty string
         * gives NULL (0).
         */
        fun reportEvent(context: Context, event: String, order: String) {
            val returnValue = when (order) {
                "astro" -> AstroOrder.ONLY
                "bazi" -> AstroOrder.BAZI
                "astrolabedouble" -> AstroOrder.ASTRO
                "bazidouble" -> AstroOrder.DOUBLE
                else -> AstroOrder.NULL
            }

            MobclickAgent.onEventObject(
                context, event, mapOf("type" to returnValue)
            )
        }
    }
}

/**
 * Codes sent as the "type" attribute of analytics events. ASTRO (3) is the code for
 * "astrolabedouble" and DOUBLE (4) for "bazidouble".
 */
private object AstroOrder {
    const val NULL = 0x000
    const val ONLY = 0x001
    const val BAZI = 0x002
    const val ASTRO = 0x003
    const val DOUBLE = 0x004
}
