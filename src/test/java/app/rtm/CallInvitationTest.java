/*
 * Drives call invitations end to end under Robolectric: the app's RTM client and a second
 * RtmClient, the peer, exchange invitations through an in-process RTM, while a BackendServer
 * answers the app's requests. Each test signs the same member in, restarts the SDKs and logs the
 * peer in as uid 10001. PeerListener records what the peer sees in peerEvents and keeps the latest
 * invitation it received in peerReceived. Tests build VoiceActivity from an intent, advance the
 * looper with Member.run, then check the peer's event list or the screen's views. Test names carry
 * letter prefixes because the class fixes name order.
 */
package app.rtm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.net.callback.PreferenceStore;
import app.net.callback.UserPrefs;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.MyApplication;
import com.alroza.milsay.R;
import com.alroza.milsay.ui.activity.VoiceActivity;
import com.alroza.milsay.ui.widget.RationalConsumerDialog;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.RtcEngineConfig;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * One-to-one call signalling between the app's RTM client (logged in by MyApplication when a
 * screen starts, its calls handled by RtmManager and CallEventListener) and a second user of the
 * same in-process RTM, the peer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CallInvitationTest {
    /**
     * Started once for the class; every test signs the same phone number in against it.
     */
    private static BackendServer server;
    /**
     * Filled by PeerListener in arrival order and compared as its toString form. Each test starts
     * with an empty list because JUnit creates a new instance for every test.
     */
    private final List<String> peerEvents = new ArrayList<>();
    private RtmClient peer;
    /**
     * The last invitation the peer got from the app. Tests answer it by refusing or accepting, or
     * read its caller id, channel and content.
     */
    private RemoteInvitation peerReceived;

    @BeforeClass
    public static void backend() throws Exception {
        server = BackendServer.start();
    }

    /** A member logged in as the login screen does it, the app's RTM login, and the peer online. */
    @Before
    public void memberAndPeer() throws Exception {
        // Every test uses this member. Test a expects it to have no balance, while c, d and f set
        // one before they go on.
        Member.signIn(server, "13800000003");
        // Each test is a new process: the SDKs start again, and a client of an earlier test is gone.
        if (MyApplication.Companion.getRtmClient() != null) MyApplication.Companion.getRtmClient().logout(null);
        // Both flags are reset before initSdks, so the start-up state matches a process that has
        // neither initialised nor logged in to RTM.
        MyApplication.Companion.setInitialized(false);
        MyApplication.Companion.setRtmLoggedIn(false);
        // Consent is stored before initSdks, the same order Member.logIn uses.
        PreferenceStore.getDefault().putString("privacy_version", "2");
        MyApplication.getInstance().initSdks();
        // A second client of the same in-process RTM. It logs in as 10001, the uid that every
        // invitation in these tests comes from or goes to.
        peer = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "local", null);
        peer.login("peer-token", "10001", null);
        // Registered before any invitation is sent, so the first event of each test is captured.
        peer.getRtmCallManager().setEventListener(new PeerListener());
    }

    /**
     * The peer invites the member, and the app opens VoiceActivity with the caller's ids and
     * channel in its extras. Without a balance the screen shows its balance dialog and stays open,
     * but tapping connect still answers the invitation. The peer's list therefore grows from
     * receivedByPeer to receivedByPeer, accepted.
     */
    @Test
    public void a_incomingInvitationOpensTheCallScreenWhoseAcceptReachesTheCaller() throws Exception {
        Intent opened = invitedBy("call-10001");
        // Only the delivery acknowledgement has reached the peer at this point; nothing has been
        // answered yet.
        assertEquals("[receivedByPeer]", peerEvents.toString());
        assertEquals(VoiceActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("10001", opened.getStringExtra("rtm_uid"));
        assertEquals("call-10001", opened.getStringExtra("channelName"));
        assertEquals("10001", opened.getStringExtra("account"));

        // setup() runs create, start and resume and makes the window visible; the second of looper
        // time after it lets the backend's answers arrive.
        ActivityController<VoiceActivity> call = Robolectric.buildActivity(VoiceActivity.class, opened).setup();
        Member.run(1000);
        // The caller's price shows; a member without a balance is told it is short.
        assertEquals("每分钟15币", call.get().getTipText().getText().toString());
        assertTrue(call.get().balanceDialog.isShowing());
        // Without a balance the call stops here: the dialog's contact_cs does not go on with it.
        call.get().balanceDialog.findViewById(R.id.contact_cs).performClick();
        assertTrue(call.get().balanceDialog.isShowing());
        // The incoming layout shows, not the ringing one.
        assertTrue(call.get().findViewById(R.id.connect).isShown());
        assertFalse(call.get().findViewById(R.id.callh_off).isShown());
        // connect answers the invitation; 300 ms of looper time is enough for the acceptance to
        // reach the peer's listener.
        call.get().findViewById(R.id.connect).performClick();
        Member.run(300);
        assertEquals("[receivedByPeer, accepted]", peerEvents.toString());
        // Tears the screen down in lifecycle order: pause, stop, destroy.
        call.pause().stop().destroy();
    }

    /**
     * The app sends the invitation itself through RtmManager, to 10001 on channel call-out-2. The
     * peer refuses the invitation it received, and the open call screen must then finish.
     */
    @Test
    public void b_outgoingInvitationRefusedEndsTheCall() throws Exception {
        ActivityController<VoiceActivity> call = start();
        RtmManager.getInstance().sendCallInvite("10001", "call-out-2", "{}", () -> null, code -> null);
        // Waits for the invitation to reach the peer, so peerReceived is set before the refusal
        // uses it.
        Member.run(300);
        peer.getRtmCallManager().refuseRemoteInvitation(peerReceived, null);
        Member.run(300);
        assertTrue(call.get().isFinishing());
    }

    /**
     * With 30 on the balance the screen skips the balance dialog, which leaves balanceDialog null,
     * and shows the cost notice as a RationalConsumerDialog fragment instead.
     */
    @Test
    public void c_aMemberWithABalanceSeesTheConsumeNoticeInstead() throws Exception {
        // uidOfPhone maps the signed-in phone to its backend uid, so the balance lands on this
        // member's account.
        server.setBalance(server.uidOfPhone("13800000003"), 30);
        VoiceActivity call = start().get();
        assertNull(call.balanceDialog);
        assertTrue(call.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RationalConsumerDialog));
    }

    /**
     * Calls 10001 through an app link, then plays the consultant: it joins the Agora audio channel
     * with the token carried in the invitation and accepts. After three seconds of looper time the
     * consultant must have seen exactly the member's uid join. The connected layout must show,
     * with a running mm:ss timer and the hang-up button inside the 640dp window, and the chat
     * button must start an imchat link.
     */
    @Test
    public void d_aMemberWhoConfirmsTheCostCallsTheConsultantByItsLink() throws Exception {
        ActivityController<VoiceActivity> controller = callByLink();
        VoiceActivity call = controller.get();
        // The consultant accepts and joins the call's audio channel, as an accepted incoming call does.
        List<Integer> consultantHeard = new ArrayList<>();
        // A second RtcEngine stands in for the consultant's device; its handler only records who
        // joins.
        RtcEngineConfig config = new RtcEngineConfig();
        config.mContext = RuntimeEnvironment.getApplication();
        config.mEventHandler = new IRtcEngineEventHandler() {
            public void onUserJoined(int uid, int elapsed) {
                consultantHeard.add(uid);
            }
        };
        // The invitation's content is JSON, and its toToken field is the token the consultant
        // joins with; 10001 is the consultant's own uid in the channel.
        RtcEngine.create(config).joinChannel(new JSONObject(peerReceived.getContent()).getString("toToken"), peerReceived.getChannelId(), "", 10001);
        peer.getRtmCallManager().acceptRemoteInvitation(peerReceived, null);
        Member.run(3000);
        // Exactly one remote user joined, and it carries the same uid the app uses for RTM.
        assertEquals(List.of(UserPrefs.getRtmUid()), consultantHeard);
        assertEquals(View.VISIBLE, call.connectedLayout.getVisibility());
        // The call's timer runs.
        assertTrue(call.statusText.getText().toString(), call.statusText.getText().toString().matches("00:\\d\\d"));
        // The timer and the hang-up button are on the 640dp screen.
        for (View shown : List.<View>of(call.statusText, call.findViewById(R.id.callOut_hangup))) {
            int[] at = new int[2];
            shown.getLocationOnScreen(at);
            // A view counts as on screen when it has a height and its bottom (top y plus height)
            // does not pass the decor view's height. At xhdpi the 640dp screen is 1280 px tall, so
            // a view at y 1200 that is 80 px high ends at exactly 1280 and still passes.
            assertTrue(shown + " at " + at[1], shown.getHeight() > 0 && at[1] + shown.getHeight() <= call.getWindow().getDecorView().getHeight());
        }
        // The chat button opens the member's chat with the consultant.
        call.findViewById(R.id.inputText).performClick();
        Intent chat = shadowOf(call).getNextStartedActivity();
        // Only the host of the started intent's URI is checked.
        assertEquals("imchat", chat.getData().getHost());
        controller.pause().stop().destroy();
    }

    /**
     * Cancelling an outgoing call while it rings finishes the screen and reaches the peer as a
     * cancelled remote invitation. The list holds only canceled because PeerListener stores a
     * received invitation instead of logging it.
     */
    @Test
    public void e_aMemberCancelsTheCallWhileItRings() throws Exception {
        VoiceActivity call = callByLink().get();
        call.findViewById(R.id.callh_off).performClick();
        Member.run(1000);
        assertTrue(call.isFinishing());
        assertEquals("[canceled]", peerEvents.toString());
    }

    /**
     * The consultant opens the call at the backend, which returns the channel; the member is then
     * invited on that channel, confirms the cost and answers. The test waits for seven seconds of
     * call, past the five-second connected report, then hangs up and expects 15 taken from the
     * balance of 100.
     */
    @Test
    public void f_aCallThatTheConsultantOpensIsBilledToTheMember() throws Exception {
        int member = server.uidOfPhone("13800000003");
        server.setBalance(member, 100);
        // Granted up front, as in callByLink, so the record permission is already held when the
        // call starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The consultant's own app, outside the project, opens the call at the backend with its token.
        String channel = new JSONObject(Member.backend(server, "POST", "ask/chat/connect", server.token(10001), "{\"expert_uid\":\"" + member + "\"}")).getString("channel");
        ActivityController<VoiceActivity> call = Robolectric.buildActivity(VoiceActivity.class, invitedBy(channel)).setup();
        Member.run(1000);
        // The member confirms the cost; the outgoing call's balance dialog stays shut over 拒绝/接听.
        confirmTheCost(call.get());
        assertNull(call.get().balanceDialog);
        assertTrue(call.get().findViewById(R.id.connect).isShown());
        call.get().findViewById(R.id.connect).performClick();
        // Five seconds into the call the app reports it connected; the backend checks who pays.
        for (int i = 0; i < 300 && call.get().durationSeconds < 7; i++) Member.run(100);
        assertFalse(call.get().isFinishing());
        call.get().findViewById(R.id.callOut_hangup).performClick();
        Member.run(1000);
        // The member started at 100, so 85 means exactly one charge of the 15 per-minute price
        // shown in test a.
        assertEquals(100 - 15, server.balance(member));
    }

    /**
     * Refusing an incoming call answers the peer's invitation and closes the screen; the peer's
     * list reads receivedByPeer, refused.
     */
    @Test
    public void g_aMemberRefusesAnIncomingCall() throws Exception {
        VoiceActivity call = Robolectric.buildActivity(VoiceActivity.class, invitedBy("call-10001")).setup().get();
        Member.run(1000);
        assertTrue(call.findViewById(R.id.refuse).isShown());
        call.findViewById(R.id.refuse).performClick();
        Member.run(1000);
        assertEquals("[receivedByPeer, refused]", peerEvents.toString());
        assertTrue(call.isFinishing());
    }

    /** A member with a balance who confirms the cost of a call to the consultant that its link opens: the invitation is out. */
    private ActivityController<VoiceActivity> callByLink() throws Exception {
        server.setBalance(server.uidOfPhone("13800000003"), 30);
        // The record permission, granted in an earlier call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The link's intent query is URL-encoded JSON naming 10001 as both uid and rtm_uid, with a
        // unitprice of 1500. The encoding turns braces, quotes, commas and non-ASCII text into
        // percent escapes, so Uri.parse keeps the whole object as one query value.
        String link = "milsayplus://voiceaccompany?intent=" + URLEncoder.encode(new JSONObject().put("uid", "10001")
                .put("rtm_uid", "10001").put("name", "阿宁").put("unitprice", 1500).toString(), "utf-8");
        ActivityController<VoiceActivity> controller = Robolectric.buildActivity(VoiceActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        VoiceActivity call = controller.get();
        Member.run(1000);
        confirmTheCost(call);
        // After this tap on contact_cs the peer must hold an invitation; in test a the same tap,
        // made without a balance, left the dialog open.
        call.balanceDialog.findViewById(R.id.contact_cs).performClick();
        Member.run(1000);
        assertNotNull(peerReceived);
        // The caller id the peer sees is the member's RTM uid as a string.
        assertEquals(String.valueOf(UserPrefs.getRtmUid()), peerReceived.getCallerId());
        return controller;
    }

    /** Taps the cost notice's 我知道了, which works once its countdown of the notice's seconds has run. */
    private static void confirmTheCost(VoiceActivity call) throws Exception {
        // findFirst().get() throws NoSuchElementException when no RationalConsumerDialog is
        // attached, so callers must first let the screen show the notice.
        RationalConsumerDialog notice = (RationalConsumerDialog) call.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RationalConsumerDialog).findFirst().get();
        View confirm = notice.requireDialog().findViewById(R.id.tvBtn);
        // Polls up to 100 times 100 ms, 10 s of looper time, for the button to become selected,
        // then clicks it whether or not that happened.
        for (int i = 0; i < 100 && !confirm.isSelected(); i++) Member.run(100);
        confirm.performClick();
    }

    /** The consultant's invitation to the member on this channel, and the intent of the call screen that it opens. */
    private Intent invitedBy(String channel) throws Exception {
        // A screen that starts has MyApplication log in to RTM; this one closes before the call comes.
        Robolectric.buildActivity(VoiceActivity.class).setup().pause().stop().destroy();
        Member.run(1000);
        // Set to the application because the screen that set a context is already destroyed; the
        // started intent is then read from the application's shadow.
        RtmManager.getInstance().getCallEventListener().setMContext(RuntimeEnvironment.getApplication());
        LocalInvitation invitation = peer.getRtmCallManager().createLocalInvitation(String.valueOf(UserPrefs.getRtmUid()));
        invitation.setChannelId(channel);
        // The content travels as a JSON string, built with org.json and serialised before sending.
        invitation.setContent(new JSONObject().put("nickname", "阿宁").put("toToken", "t10001").toString());
        peer.getRtmCallManager().sendLocalInvitation(invitation, null);
        Member.run(300);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The call screen as the app opens it for an outgoing call to the peer. */
    private ActivityController<VoiceActivity> start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceActivity.class)
                .putExtra("account", "10001").putExtra("rtm_uid", "10001").putExtra("name", "阿宁");
        ActivityController<VoiceActivity> call = Robolectric.buildActivity(VoiceActivity.class, intent).setup();
        Member.run(1000);
        return call;
    }

    /** The peer's call events, and the last invitation that reached it. */
    private class PeerListener implements RtmCallEventListener {
        public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) {
            peerEvents.add("receivedByPeer");
        }

        public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
            peerEvents.add("accepted");
        }

        public void onLocalInvitationRefused(LocalInvitation invitation, String response) {
            peerEvents.add("refused");
        }

        public void onLocalInvitationCanceled(LocalInvitation invitation) {
        }

        /**
         * The error code is kept in the entry, so an unexpected failure shows in the asserted
         * string as failure followed by its code.
         */
        public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) {
            peerEvents.add("failure " + errorCode);
        }

        public void onRemoteInvitationReceived(RemoteInvitation invitation) {
            // Each new invitation overwrites the last, so tests only ever answer the latest.
            peerReceived = invitation;
        }

        public void onRemoteInvitationAccepted(RemoteInvitation invitation) {
        }

        public void onRemoteInvitationRefused(RemoteInvitation invitation) {
        }

        public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
            peerEvents.add("canceled");
        }

        public void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode) {
        }
    }
}
