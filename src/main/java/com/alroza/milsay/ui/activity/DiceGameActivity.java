/*
 * Runs a dice-draw screen. It loads dice definitions from the dices.json asset into a tag cloud,
 * takes a typed question and animates the outcome. A Handler drives the cloud's spin: message 0
 * runs speedUp, which always reschedules itself, and message 2 runs slowDown, which reschedules
 * only while both angles exceed 0.5. stopSpinning clears pending messages before starting the
 * slow-down. showResult plays staged reveals: stages 1 to 3 each scale up one image and set
 * resultImage, targetX, targetY and durationMs. TranslateAfterScaleListener then moves the image,
 * and ShowNextStageListener calls the next stage, ending at 4, which fills the result list.
 */
package com.alroza.milsay.ui.activity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alroza.milsay.MyApplication;
import com.alroza.milsay.R;
import com.alroza.milsay.base.BaseAppcompatActivity;
import com.alroza.milsay.bean.DiceDetailResp;
import com.alroza.milsay.bean.ForumEntity;
import com.alroza.milsay.bean.TagsEntity;
import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.DiceResultAdapter;
import app.adapter.TagCloudAdapter;
import androidx.core.content.ContextCompat;
import app.helper.AppsFlyerHelper;
import app.helper.UrlUtils;
import app.helper.WindowUtils;
import app.network.ApiClient;
import app.network.RxActivityTransformer;
import app.ui.binding.TagCloudPageBinding;

public class DiceGameActivity extends BaseAppcompatActivity {

    public static final int DEFAULT_STATE = 0;

    /**
     * Raw list of TagsEntity filled in onCreate and handed to TagCloudAdapter, which shares the
     * same list instance.
     */
    public final ArrayList tags = new ArrayList();

    public ForumEntity forum;

    /**
     * Bound to the looper of the thread that builds the activity; 0 means speed up, 2 means slow
     * down, and any other code is ignored.
     */
    public final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = msg.what;
            if (i == 0) {
                speedUp();
            } else if (i == 2) {
                slowDown();
            }

        }
    };

    /**
     * Hides the volume bar and puts the cloud into manual scrolling. It then drops every queued
     * handler message so the self-rescheduling speedUp loop cannot run alongside the slow-down
     * that follows.
     */
    public final void stopSpinning() {
        binding.volumeBar.setVisibility(View.GONE);
        binding.tagCloud.setAutoScrollMode(1);
        binding.tagCloud.setManualScroll(true);
        binding.tagCloud.setOnTouch(false);
        binding.tagCloud.refresh();

        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {

        }

        slowDown();
    }

    /**
     * Delay in milliseconds between spin ticks; speedUp shrinks it and slowDown grows it back.
     */
    public int delayMs = 300;
    public final void speedUp() {
        float mAngleX = binding.tagCloud.getmAngleX();
        float mAngleY = binding.tagCloud.getmAngleY();

        // Speeds up only while both angles are within 20. Past that limit it just reschedules at
        // the current delay, so the loop keeps polling without growing, e.g. 10 → 15 → 22.5 and
        // then no more growth.
        if (Math.abs(mAngleX) <= 20 && Math.abs(mAngleY) <= 20) {
            ++this.speedStep;

            //规定最大加速度
            if (this.speedStep < 4) {
                // Starting from 300 ms, steps 1 to 3 take 10 ms each and steps 5 to 7 take 20 ms
                // each, which reaches 210 ms. Step 4 and step 8 onward change nothing.
                delayMs -= 10;
            }

            if (this.speedStep < 8 && this.speedStep > 4) {
                delayMs -= 20;
            }

            binding.tagCloud.setmAngleX(mAngleX * 1.5F);
            binding.tagCloud.setmAngleY(mAngleY * 1.5F);
            binding.tagCloud.refresh();
        }
        // Always reschedules, so the loop runs until stopSpinning or onDestroy removes the pending
        // message.
        handler.sendEmptyMessageDelayed(0, delayMs);
    }

    /**
     * Mirrors speedUp: it lowers the step, raises the delay by the same amounts and divides both
     * angles by 1.5 on each tick.
     */
    public final void slowDown() {
        float mAngleX = binding.tagCloud.getmAngleX();
        float mAngleY = binding.tagCloud.getmAngleY();

        // Both angles must stay above 0.5; once either one drops to 0.5 or below, no new message
        // is sent and the spin settles.
        if (Math.abs(mAngleX) > 0.5F && Math.abs(mAngleY) > 0.5F) {
            --this.speedStep;
            if (this.speedStep < 4) {
                delayMs += 10;
            }

            if (this.speedStep < 8 && this.speedStep > 4) {
                delayMs += 20;
            }

            binding.tagCloud.setmAngleX(mAngleX / 1.5F);
            binding.tagCloud.setmAngleY(mAngleY / 1.5F);
            binding.tagCloud.refresh();
            handler.sendEmptyMessageDelayed(2, delayMs);
        }
    }

    /**
     * Created in onCreate; every method that touches views needs it, so none may run before
     * onCreate.
     */
    public TagCloudPageBinding binding;

    /**
     * showResult reads its images at indices 0 to 2 and its result list, so it must be populated
     * before stage 1 starts.
     */
    public DiceDetailResp diceDetail;

    /**
     * When the intent JSON carries "r", onCreate prepends that value with "...", e.g. "home" gives
     * "home...dice_game".
     */
    public String tagPrefix = "dice_game";

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 4, a "success" status builds a questiondetail link from the encoded
        // post_id and bg_url, opens it, returns RESULT_OK and finishes. A missing intent, a
        // missing map or any other status shows the data-exception toast.
        if (requestCode == 4) {
            if (data != null) {
                HashMap<String, Object> map = (HashMap) data.getSerializableExtra("ActivityResult");
                if (map != null) {
                    if ("success".equals(map.get("status"))) {
                        String postId = map.get("post_id").toString();
                        String bgUrl = map.get("bg_url").toString();
                        HashMap<String, Object> mapGo = new HashMap<>();
                        mapGo.put("post_id", postId);
                        mapGo.put("bg_url", bgUrl);
                        String encodeString = UrlUtils.encodeParams(mapGo);

                        UrlUtils.handleUri(this, this.getString(R.string.protocol_name) + "://questiondetail?intent=" + encodeString);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(getResources().getString(R.string.data_exception));
                    }
                } else {
                    showToast(getResources().getString(R.string.data_exception));
                }
            } else {
                showToast(getResources().getString(R.string.data_exception));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setupWindow(this);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.backgroundColorPrimary));

        binding = TagCloudPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Intent JSON is optional; prefilled "content" also enables the follow button and turns
        // its text white.
        JSONObject object = getIntentJson();
        if (object != null) {

            if (object.has("r")) {
                this.tagPrefix = object.optString("r") + "..." + this.tagPrefix;
            }

            if (object.has("content")) {
                String content = object.optString("content");
                binding.inputText.setText(content);
                binding.followButton.setEnabled(true);
                binding.followButton.setTextColor(getResources().getColor(R.color.white));
            }
        }

        binding.headerBinding.nameText.setText(getString(R.string.tag_name));

        binding.volumeBar.setMax(100);

        ArrayList tags = this.tags;

        MyApplication instance = MyApplication.instance;
        Context context = instance.getApplicationContext();
        String fileName = "dices.json";
        String text = "";
        // Reads the whole asset into one buffer sized by available(). A failed read is swallowed
        // and leaves text empty, so the JSON parse below fails into the format-error toast and the
        // cloud gets no tags.
        try {
            InputStream inputStream = context.getResources().getAssets().open(fileName);
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            text = new String(buffer, "utf-8");
        } catch (Exception e) {
        }

        try {
            JSONObject object1 = new JSONObject(text);
            JSONArray array = object1.optJSONArray("dices");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object2 = array.optJSONObject(i);
                    TagsEntity entity = new TagsEntity();
                    entity.setTitle(object2.optString("dice_name"));
                    entity.setImg(object2.optString("img"));
                    entity.setDesc(object2.optString("desc"));

                    // keywords is optional; without it the entity's string list is never set.
                    JSONArray array1 = object2.optJSONArray("keywords");
                    if (array1 != null) {
                        ArrayList<String> items = new ArrayList<>();
                        for (int j = 0; j < array1.length(); j++) {
                            items.add(array1.optString(j));
                        }
                        entity.setStringList(items);
                    }

                    tags.add(entity);
                }
            }
        } catch (JSONException e) {
            showToast(getResources().getString(R.string.http_responses_json_format_error));
        }

        TagCloudAdapter adapter = new TagCloudAdapter(this, tags, binding.tagCloud);
        binding.tagCloud.setAdapter(adapter);

        // The spin animator runs its value from 0 to 100 over 3000 ms; its update listener is
        // attached further down in this method.
        this.spinAnimator.setDuration(3000);

        // Requests the "secret_button_inform" config, tied to this activity by
        // RxActivityTransformer, and delivers it to DiceGameJsonCallback.
        new ApiClient(null)
                .apiService
                .getConfig("secret_button_inform")
                .compose(new RxActivityTransformer<>(this))
                .subscribe(new DiceGameJsonCallback(this));

        binding.headerBinding.avatarImage.setOnClickListener(new DiceGameClickListener(this, 0));

        binding.infoText.setOnClickListener(new ClickDispatcher(0, this));

        binding.followButton.setOnClickListener(new ClickDispatchListener(0, this));

        this.spinAnimator.addUpdateListener(new ImageClickListener(0, this));

        binding.inputText.addTextChangedListener(new DiceGameTextWatcher(this));

        binding.headerBinding.headerLayout.setOnClickListener(new ClickActionDispatcher(2, this));
    }

    /**
     * resultImage and the target offsets are written by showResult and read later by
     * TranslateAfterScaleListener when the scale-up ends.
     */
    public ImageView resultImage;
    public float targetX = 0;
    public float targetY = 0;

    /**
     * Stage 1 shows the cover image for 400 ms at (-110dp, 220dp), stage 2 the share image for 300
     * ms at (0, 220dp), and stage 3 the like image for 200 ms at (110dp, 220dp). Each later image
     * moves faster. Stage 4 only sets up the result list, and any other stage returns without
     * animating.
     */
    public final void showResult(int stage) {
        binding.dividerView.setVisibility(View.VISIBLE);
        switch (stage) {
            case 1: {
                this.resultImage = binding.coverImage;
                durationMs = 400;
                binding.coverImage.setVisibility(View.VISIBLE);

                // Skips the Glide load once the activity is finishing or destroyed, because Glide
                // rejects a destroyed activity.
                if (!isFinishing() && !isDestroyed()) {
                    Glide.with(DiceGameActivity.this)
                            .load(diceDetail.getImages().get(0).getUrl())
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .centerCrop()
                            .into(binding.coverImage);
                }
                targetX = -AppsFlyerHelper.dpToPx(110);
                targetY = AppsFlyerHelper.dpToPx(220);
            }
            break;
            case 2: {
                this.resultImage = binding.shareImage;
                durationMs = 300;
                binding.shareImage.setVisibility(View.VISIBLE);

                if (!isFinishing() && !isDestroyed()) {
                    Glide.with(DiceGameActivity.this)
                            .load(diceDetail.getImages().get(1).getUrl())
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .centerCrop()
                            .into(binding.shareImage);
                }

                targetX = 0;
                targetY = AppsFlyerHelper.dpToPx(220);
            }
            break;
            case 3: {
                this.resultImage = binding.likeImage;
                durationMs = 200;
                binding.likeImage.setVisibility(View.VISIBLE);

                if (!isFinishing() && !isDestroyed()) {
                    Glide.with(DiceGameActivity.this)
                            .load(diceDetail.getImages().get(2).getUrl())
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .centerCrop()
                            .into(binding.likeImage);
                }

                targetX = AppsFlyerHelper.dpToPx(110);
                targetY = AppsFlyerHelper.dpToPx(220);
            }
            break;
            case 4:
                DiceResultAdapter adapter = new DiceResultAdapter(this.diceDetail.getResult());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                binding.tagList.setLayoutManager(linearLayoutManager);
                binding.tagList.setAdapter(adapter);
                binding.nameText.setOnClickListener(new DiceGameClickListener(this, 1));

                // Posts to the current thread's looper and re-sets the same result list 200 ms
                // after the adapter was built with it.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    adapter.setNewData(this.diceDetail.getResult());
                }, 200);
                return;
            default:
                return;
        }

        // Grows the image from 0.3 to full size over 100 ms; the listener added next starts the
        // move when this ends.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(resultImage, "scaleX", 0.3f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(resultImage, "scaleY", 0.3f, 1.0f);
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(animatorX, animatorY);
        scaleSet.setInterpolator(new LinearInterpolator());
        scaleSet.setDuration(100); // 持续时间
        scaleSet.start();
        // Adding the listener after start() still works, because the 100 ms animation ends on a
        // later frame.
        scaleSet.addListener(new TranslateAfterScaleListener(this, stage));
    }

    /**
     * Runs from 0 to 100; its duration and update listener are set in onCreate.
     */
    public final ValueAnimator spinAnimator = ValueAnimator.ofInt(0, 100);
    public int durationMs = 0;

    /**
     * Step counter for the spin, raised by speedUp and lowered by slowDown; its value picks how
     * much delayMs changes.
     */
    public float speedStep = 0;

    public static final int DEFAULT_ARG = 0;

    /** 0 until the result says to ask anew (to_new_ask); then the draw button sends the question on. */
    public int stage = 0;

    @Override
    public final void onDestroy() {
        // Removes all pending spin messages so speedUp or slowDown cannot run after the views are
        // gone.
        super.onDestroy();
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {

        }
    }

    @Override
    public final void handleBack() {
        this.finish();
    }
}
