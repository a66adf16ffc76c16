/*
 * Connects named events from the FlutterBoost event bus to listener objects and reports analytics
 * events to Umeng through MobclickAgent. EventTracker is meant to be used through the lazily
 * created companion instance, and attach registers every handler. Each handler is built with the
 * caller's context and, for most, an integer argument. AskQuestionsListener with type 0 calls back
 * into reportEvent, which turns an alias string into an AstroOrder code, while any other type
 * forwards the Flutter argument map as is.
 */
package app.helper

import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.idlefish.flutterboost.EventListener
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.ListenerRemover

class EventTracker {

    /**
     * Each registration overwrites this field, so it keeps only the last subscription made in
     * attach.
     */
    var subscription: ListenerRemover? = null

    /**
     * Events are only handled after this runs, since every registration happens here. The same
     * handler class is reused with different integer arguments, for example ActionEventTracker
     * with 0 through 8 and AskClickHandler with 0 through 7.
     */
    fun attach(context: Context) {
        val eventBus = FlutterBoost.instance()
        subscription = eventBus.addEventListener("askDetailAsker", AskClickHandler(context, 0))
        subscription = eventBus.addEventListener("createAstroEvent", AstroEventRouter(0))
        subscription = eventBus.addEventListener("listenOtherAnswerEvent", RegisterEventTracker(context, 3))
        subscription = eventBus.addEventListener("lianmai", ActionEventTracker(context, 6))
        subscription = eventBus.addEventListener("recommendcalldialog", RegisterEventTracker(context, 5))
        subscription = eventBus.addEventListener("recommendClicked", ActionEventTracker(context, 8))
        subscription = eventBus.addEventListener("recommendIgnore", AnswerEventTracker(context, 7))
        subscription = eventBus.addEventListener("updateUserInfoEvent", ProfileSaveHandler())
        subscription = eventBus.addEventListener("appMarkEvent", AstroEventRouter(1))
        subscription = eventBus.addEventListener("welfareFreeClickEvent", RegisterEventTracker(context, 6))
        subscription = eventBus.addEventListener("welfareSkipClickEvent", QuizEventTracker(context, 0))
        subscription = eventBus.addEventListener("registerDataClickEvent", RegisterEventTracker(context, 0))
        subscription = eventBus.addEventListener("registerConfirmedClickEvent", ActionEventTracker(context, 0))
        subscription = eventBus.addEventListener("answerTeacherClickEvent", AnswerEventTracker(context, 0))
        // AliasEventTracker receives this tracker as well as the context.
        subscription = eventBus.addEventListener("selectRecordClickEvent", AliasEventTracker(this, context))
        // Type 0 reads the alias field of the event map and reports it through reportEvent on this
        // tracker.
        subscription = eventBus.addEventListener("askQuestionsEvent", AskQuestionsListener(this, context, 0))
        subscription = eventBus.addEventListener("aksSuccessEvent", EventRouter(0))
        subscription = eventBus.addEventListener("registerDataShow", ActionEventTracker(context, 1))
        subscription = eventBus.addEventListener("storeEvaluationEvent", GoodEvaluateRouter())
        subscription = eventBus.addEventListener("livelist", AskClickHandler(context, 1))
        subscription = eventBus.addEventListener("recordQuestionClicked", RegisterEventTracker(context, 1))
        subscription = eventBus.addEventListener("baziMasterEvent", ActionEventTracker(context, 2))
        subscription = eventBus.addEventListener("baziQuizClickedEvent", AnswerEventTracker(context, 1))
        subscription = eventBus.addEventListener("recordQuizEvent", AskClickHandler(context, 2))
        subscription = eventBus.addEventListener("recordMasterEvent", QuizEventTracker(context, 1))
        subscription = eventBus.addEventListener("masterlistClickedEvent", RegisterEventTracker(context, 2))
        subscription = eventBus.addEventListener("masterlistFilterEvent", ActionEventTracker(context, 3))
        subscription = eventBus.addEventListener("masterdataChatEvent", AnswerEventTracker(context, 2))
        subscription = eventBus.addEventListener("masterdataOrderEvent", AskClickHandler(context, 3))
        subscription = eventBus.addEventListener("masterpayConfirmEvent", QuizEventTracker(context, 2))
        subscription = eventBus.addEventListener("masterorderPayEvent", ActionEventTracker(context, 4))
        subscription = eventBus.addEventListener("speculateStartEvent", AnswerEventTracker(context, 3))
        subscription = eventBus.addEventListener("masterMainShowEvent", AskClickHandler(context, 4))
        subscription = eventBus.addEventListener("answerChatClickedEvent", QuizEventTracker(context, 3))
        subscription = eventBus.addEventListener("updateAuditStatusEvent", EventRouter(1))
        subscription = eventBus.addEventListener("resultInformEvent", ActionEventTracker(context, 5))
        subscription = eventBus.addEventListener("registerNextEvent", AnswerEventTracker(context, 4))
        subscription = eventBus.addEventListener("mentalAstroClickedEvent", AskClickHandler(context, 5))
        subscription = eventBus.addEventListener("quizSubmitClickedEvent", QuizEventTracker(context, 4))
        subscription = eventBus.addEventListener("goConsultEvent", EventRouter(2))
        subscription = eventBus.addEventListener("quizMessageSwitchEvent", AnswerEventTracker(context, 5))
        // "quizSubmitClickedEvent" is registered twice, at this line and earlier with
        // QuizEventTracker, so it has two listeners.
        subscription = eventBus.addEventListener("quizSubmitClickedEvent", AskClickHandler(context, 6))
        subscription = eventBus.addEventListener("askhourLuckydayEvent", QuizEventTracker(context, 5))
        subscription = eventBus.addEventListener("askhourStarEvent", RegisterEventTracker(context, 4))
        subscription = eventBus.addEventListener("askhourLoveEvent", ActionEventTracker(context, 7))
        subscription = eventBus.addEventListener("askhourAskSubmitEvent", AnswerEventTracker(context, 6))
        subscription = eventBus.addEventListener("closeActivityEvent", AskClickHandler(context, 7))
        // Type 1 sends the event map to Umeng unchanged, under the event name.
        subscription = eventBus.addEventListener("appStatisticEvent", AskQuestionsListener(this, context, 1))
    }

    /**
     * Maps order to a numeric AstroOrder code and reports the event with that code as its only
     * 'type' attribute. Matching is exact and case-sensitive: 'bazidouble' gives DOUBLE (4) and so
     * type=4, while 'Bazi' falls to NULL (0).
     */
    fun reportEvent(context: Context, event: String, order: String) {
        val returnValue = when (order) {
            "astro" -> AstroOrder.ONLY
            "bazi" -> AstroOrder.BAZI
            "astrolabedouble" -> AstroOrder.ASTRO
            "bazidouble" -> AstroOrder.DOUBLE
            else -> AstroOrder.NULL
        }

        // The attribute value is the Int code, not the original order string.
        MobclickAgent.onEventObject(
            context, event, mapOf("type" to returnValue)
        )
    }

    companion object {
        /**
         * SYNCHRONIZED lazy builds exactly one EventTracker on the first read of instance.value,
         * even when several threads read it at once.
         */
        val instance: Lazy<EventTracker> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EventTracker() }
    }
}

/**
 * These are the codes used as the 'type' attribute in reportEvent; NULL (0) covers every order
 * string not listed there.
 */
private object AstroOrder {
    const val NULL = 0x000
    const val ONLY = 0x001
    const val BAZI = 0x002
    const val ASTRO = 0x003
    const val DOUBLE = 0x004
}

// 提问与统计埋点监听器：type 0 按 alias 上报 askQuestionsEvent，其余把 Flutter 传来的参数原样上报
class AskQuestionsListener(val owner: EventTracker, val context: Context, val type: Int) : EventListener {
    /**
     * The event key becomes the Umeng event ID in both branches.
     */
    override fun onEvent(key: String, map: MutableMap<String, Any>) {
        when (type) {
            0 -> {
                // A missing or non-String alias is dropped without reporting anything.
                val alias = map["alias"] as? String
                if (alias != null) {
                    owner.reportEvent(context, key, alias)
                }
            }

            else -> {
                // Any type other than 0 takes this branch, so the whole map goes out as event
                // attributes.
                MobclickAgent.onEventObject(context, key, map)
            }
        }
    }
}
