/*
 * Logs a new phone in through LoginActivity and follows the started link into
 * PerfectUserInfoActivity. There it fills the nickname, switches gender and confirms the age
 * picker, then saves. The backend's birth info and UserPrefs must hold the values, and
 * MainActivity starts. Fields are found by their hint among visible views, each hint matching
 * exactly one laid-out field, so the checks follow what the screen shows. Reopening the form with
 * type 1 must show the saved gender checked.
 */
package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import app.net.callback.UserPrefs;
import app.network.ApiClient;
import backend.BackendServer;
import com.alroza.milsay.Member;
import com.alroza.milsay.R;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A new account completes its profile: nickname, gender and birthday reach the backend and the app, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Test
    public void aNewAccountSavesItsProfileAndGoesOnToMain() throws Exception {
        BackendServer server = BackendServer.start();
        // The same fixed device id as the login flow uses.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.getBinding().phoneInput.setText("13800000005");
        login.getBinding().codeButton.performClick();
        Member.run(1000);
        login.getBinding().agreementCheck.performClick();
        login.getBinding().codeInput.setText(server.sentCode("13800000005"));
        login.getBinding().loginButton.performClick();
        Member.run(1000);
        Intent link = shadowOf(login).getNextStartedActivity();
        // The link started after login is fed straight to PerfectUserInfoActivity.
        PerfectUserInfoActivity profile = Robolectric.buildActivity(PerfectUserInfoActivity.class, link).setup().get();
        Member.run(1000);

        // The fields as the member finds them on screen, by what they ask for.
        TextView name = field(profile, "请输入昵称"), age = field(profile, "请选择年龄段");
        name.setText("小满同学");
        // cancelText is the save action; with no age chosen it stops at a toast that repeats the
        // age field's hint.
        profile.binding.cancelText.performClick();
        assertEquals("请选择年龄段", ShadowToast.getTextOfLatestToast());
        // The new account's form starts on gender 0, the radio that reads 女; 男 is gender 1.
        RadioButton female = profile.findViewById(R.id.rb_female), male = profile.findViewById(R.id.rb_male);
        assertEquals("女", female.getText().toString());
        assertTrue(female.isChecked());
        assertEquals(0, profile.getPerson().getGender());
        // Gender becomes 1, which the backend's gender field must then hold.
        male.performClick();
        age.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without moving the picker gives the year that shows as "95后" and is stored as
        // 1995.
        picker.findViewById(R.id.date_confirm).performClick();
        assertEquals("95后", age.getText().toString());
        profile.binding.cancelText.performClick();
        // 1500 ms covers the save request and the start of MainActivity.
        Member.run(1500);

        // A fresh client reads the saved profile straight from the backend.
        JsonObject saved = new ApiClient().api.getBirthInfo().blockingFirst();
        assertEquals("小满同学", saved.get("name").getAsString());
        assertEquals(1, saved.get("gender").getAsInt());
        assertEquals(1995, saved.get("birth_y").getAsInt());
        assertEquals("小满同学", UserPrefs.INSTANCE.getPerson().getNickName());
        assertEquals(1995, UserPrefs.INSTANCE.getPerson().getYear());
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // Editing the profile again shows the saved gender checked.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), PerfectUserInfoActivity.class).putExtra("type", 1);
        PerfectUserInfoActivity editing = Robolectric.buildActivity(PerfectUserInfoActivity.class, edit).setup().get();
        Member.run(1000);
        assertTrue(((RadioButton) editing.findViewById(R.id.rb_male)).isChecked());
    }

    /** The one field shown whose hint reads so. */
    private static TextView field(Activity activity, String hint) {
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), hint, found);
        // The hint is the failure message, so a missing or duplicated field names itself.
        assertEquals(hint, 1, found.size());
        // Height above zero means the field was laid out, not just present in the tree.
        assertTrue(hint, found.get(0).getHeight() > 0);
        return found.get(0);
    }

    private static void collect(View view, String hint, List<TextView> found) {
        // A view that is not VISIBLE has its whole subtree skipped, so hidden copies of a field
        // are not counted.
        if (view.getVisibility() != View.VISIBLE) return;
        // contentEquals, because the hint is a CharSequence that may not be a String.
        if (view instanceof TextView t && t.getHint() != null && hint.contentEquals(t.getHint())) found.add(t);
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), hint, found);
        }
    }
}
