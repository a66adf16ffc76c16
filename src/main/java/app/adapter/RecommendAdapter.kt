/*
 * Binds recommended-user rows in a RecyclerView and plays one comment audio clip at a time through
 * a single shared MediaPlayer. onBindViewHolder fills each row's avatar, name, intro, rating
 * badge, price block and certification tags from a RecommendEntity, and drives playback from the
 * clip's playState. startPlayback and pausePlayback update playState, currentAudio and the player,
 * then refresh the whole list. That refresh rebinds every row, which feeds the new state back into
 * the bind step. The click listeners attached during bind receive this adapter so they can call
 * back into it.
 */
package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.helper.AppsFlyerHelper
import app.net.callback.UserPrefs
import com.alroza.milsay.R
import com.alroza.milsay.bean.CommentAudioEntity
import com.alroza.milsay.bean.RecommendListEntity
import com.alroza.milsay.ui.activity.ClickDispatcher2
import com.alroza.milsay.ui.widget.CircleImageView
import com.bumptech.glide.Glide
import java.util.ArrayList

class RecommendAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by getItemCount and onBindViewHolder; after it changes, rows update only
     * when a notify call runs.
     */
    var recommends = ArrayList<RecommendListEntity.RecommendEntity>()
    /**
     * Main-thread handler; pausing clears every callback and message queued on it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Created lazily by the first startPlayback call and then reused for every later clip.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Last clip handed to startPlayback or pausePlayback; the resume path reads its playPosition.
     */
    var currentAudio: CommentAudioEntity? = null

    /**
     * Resumes a clip that has progress by seeking to its saved position. Otherwise it resets the
     * player and prepares the clip's URL asynchronously, and AudioPreparedListener takes over once
     * the player is ready. Only the resume path refreshes the list here. Any exception thrown by
     * the player is swallowed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun startPlayback(audio: CommentAudioEntity) {
        currentAudio = audio
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }
        try {
            val player = mediaPlayer!!
            // While sound is playing, a second call, such as a rebind of a row in state 1 or 2,
            // returns here and does not restart the clip.
            if (player.isPlaying) return
            if (audio.progress > 0f) {
                // currentAudio was just set to audio, so this seeks within the same clip.
                player.seekTo(currentAudio!!.playPosition)
                player.start()
                audio.playState = 2
                notifyDataSetChanged()
            } else {
                // The shared player may still hold an earlier clip, so it must be reset before
                // setDataSource.
                player.reset()
                player.setDataSource(audio.audioUrl)
                player.prepareAsync()
                audio.progress = 0f
                audio.playPosition = 0
                // State 1 marks the clip as preparing until the prepared listener runs.
                audio.playState = 1
                player.setOnPreparedListener(AudioPreparedListener(audio, this))
            }
        } catch (e: Exception) { }
    }

    /**
     * Pauses only when the shared player is actually playing; otherwise nothing changes, so
     * rebinding a row already in state 3 is harmless. On pause it drops all pending handler
     * callbacks, marks the clip paused (3) and refreshes every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun pausePlayback(audio: CommentAudioEntity) {
        val player = mediaPlayer
        if (player?.isPlaying == true) {
            currentAudio = audio
            player.pause()
            try {
                handler.removeCallbacksAndMessages(null)
            } catch (e: Exception) { }
            audio.playState = 3
            notifyDataSetChanged()
        }
    }

    /**
     * There is a single view type, so every row inflates item_recommend_list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recommend_list, parent, false)
        return RecommendViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as RecommendViewHolder
        val recommend = recommends[position]
        Glide.with(context).load(recommend.avatar).into(viewHolder.avatar)
        viewHolder.nicknameText.text = recommend.nickname
        viewHolder.introduceText.text = recommend.introduce
        val audio = recommend.audio
        val audioLayout = viewHolder.audioLayout
        if (audio == null) {
            // INVISIBLE hides the audio block but keeps its space in the layout.
            audioLayout.visibility = View.INVISIBLE
        } else {
            audioLayout.visibility = View.VISIBLE
            // The duration gets an "s" suffix, so 15 shows as "15s".
            viewHolder.durationText.text = audio.audioMins.toString() + "s"
            // play states: 1 preparing, 2 playing, 3 paused
            when (audio.playState) {
                // Rebinding reapplies the stored state to the shared player.
                1 -> startPlayback(audio)
                2 -> startPlayback(audio)
                3 -> pausePlayback(audio)
                4 -> if (audio.playState != 4) {
                    currentAudio = audio
                    try {
                        handler.removeCallbacksAndMessages(null)
                    } catch (e: Exception) { }
                    audio.playState = 4
                    notifyDataSetChanged()
                }
            }
            audioLayout.setOnClickListener(ClickHandler(recommend, this, audio, viewHolder, 0))
        }
        val status = recommend.status
        val ratingText = viewHolder.ratingText
        val ratingBackground = viewHolder.ratingBackground
        // Visibility and size are reset on every bind because a recycled holder may still be
        // collapsed from a hidden status-2 row; -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        viewHolder.itemView.visibility = View.VISIBLE
        viewHolder.itemView.layoutParams.width = -1
        viewHolder.itemView.layoutParams.height = -2
        // Status chooses the badge. 0 uses the recommend label and 1 the all-news label. 2 looks
        // like 1 only while UserPrefs.isAuditing is true, and the row is hidden otherwise. Any
        // other status leaves the badge as the recycled holder had it.
        if (status == 0) {
            ratingBackground.setBackgroundResource(R.drawable.shape_ffeff3)
            ratingText.text = context.resources.getString(R.string.v256_recommend) + " | " +
                    String.format(context.resources.getString(R.string.v256_percent), recommend.good_evaluate_count)
        } else if (status == 1) {
            ratingBackground.setBackgroundResource(R.drawable.shape_fff2e3)
            ratingText.text = context.resources.getString(R.string.v256_news_all) + " | " +
                    String.format(context.resources.getString(R.string.v256_percent), recommend.good_evaluate_count)
        } else if (status == 2) {
            if (UserPrefs.isAuditing) {
                viewHolder.itemView.visibility = View.VISIBLE
                viewHolder.itemView.layoutParams.width = -1
                viewHolder.itemView.layoutParams.height = -2
                ratingBackground.setBackgroundResource(R.drawable.shape_fff2e3)
                ratingText.text = context.resources.getString(R.string.v256_news_all) + " | " +
                        String.format(context.resources.getString(R.string.v256_percent), recommend.good_evaluate_count)
            } else {
                // Hiding alone would leave an empty slot, so the row is also shrunk to 0x0.
                viewHolder.itemView.visibility = View.GONE
                viewHolder.itemView.layoutParams.width = 0
                viewHolder.itemView.layoutParams.height = 0
            }
        }
        val priceLayout = viewHolder.priceLayout
        // The price block appears only when show_price has text.
        if (recommend.show_price.isEmpty()) {
            priceLayout.visibility = View.GONE
        } else {
            priceLayout.visibility = View.VISIBLE
            // strike-through text
            viewHolder.strikePriceText.paint.flags = 16
            // Assigning 16 (Paint.STRIKE_THRU_TEXT_FLAG) replaces all other paint flags, so
            // anti-aliasing has to be turned back on.
            viewHolder.strikePriceText.paint.isAntiAlias = true
            val showPriceType = recommend.show_price_type
            // Every price sub-view is hidden first so that each type shows only its own pieces on
            // a recycled holder.
            viewHolder.freePriceLayout.visibility = View.GONE
            viewHolder.priceTypeLayout.visibility = View.GONE
            viewHolder.showPriceText.visibility = View.GONE
            viewHolder.showPriceLayout.visibility = View.GONE
            // Type 0 shows only the base price. Type 1 adds a struck-through price and call-sign
            // text. Type 2 adds a struck-through price and a value block. Any other type leaves
            // the block empty.
            if (showPriceType == 0) {
                viewHolder.freePriceLayout.visibility = View.VISIBLE
                // The displayed value is price divided by 100.
                viewHolder.freePriceText.text = (recommend.price / 100).toString()
            } else if (showPriceType == 1) {
                viewHolder.priceTypeLayout.visibility = View.VISIBLE
                viewHolder.showPriceText.visibility = View.VISIBLE
                viewHolder.strikePriceText.text = String.format(context.getString(R.string.v256_price), *arrayOf<Any>(recommend.price / 100))
                viewHolder.showPriceText.text = String.format(context.getString(R.string.v256_call_sign), *arrayOf<Any>(recommend.show_price))
            } else if (showPriceType == 2) {
                viewHolder.priceTypeLayout.visibility = View.VISIBLE
                viewHolder.showPriceLayout.visibility = View.VISIBLE
                viewHolder.strikePriceText.text = String.format(context.getString(R.string.v256_price), *arrayOf<Any>(recommend.price / 100))
                viewHolder.showPriceValue.text = String.format(context.getString(R.string.v256_rng), recommend.show_price)
            }
        }
        val container = viewHolder.certificationContainer
        // Tags are rebuilt on every bind, so views left by a recycled holder must be removed
        // first.
        container.removeAllViews()
        if (recommend.show_certification != null) {
            val list = recommend.show_certification
            val certificationSize = list!!.size
            // One item_auth view is inflated per certification string, in list order.
            for (i in 0 until certificationSize) {
                val item = View.inflate(context, R.layout.item_auth, null)
                (item.findViewById<View>(R.id.child_name) as TextView).text = recommend.show_certification!![i]
                // Every tag after the first gets a 4dp start margin; layoutDirection 0 is
                // left-to-right.
                if (i != 0) {
                    val params = LinearLayout.LayoutParams(-2, -2)
                    params.layoutDirection = 0
                    params.marginStart = AppsFlyerHelper.dpToPx(4f)
                    (item.findViewById<View>(R.id.child_name) as TextView).layoutParams = params
                }
                container.addView(item)
            }
        }
        val menuButton = viewHolder.menuButton
        menuButton.setImageResource(R.drawable.group)
        // Menu clicks and whole-row clicks go to different listeners, and each receives this
        // adapter, an action code and the row's entity.
        menuButton.setOnClickListener(ClickDispatcher2(this, 7, recommend))
        viewHolder.itemView.setOnClickListener(MultiActionClickListener(this, 4, recommend))
    }

    override fun getItemCount(): Int = recommends.size

    /**
     * Looks up every child view once per holder so that binding avoids repeated findViewById
     * calls.
     */
    class RecommendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: CircleImageView = itemView.findViewById(R.id.avatar)
        val nicknameText: TextView = itemView.findViewById(R.id.child_name)
        val ratingBackground: View = itemView.findViewById(R.id.rating_background)
        val ratingText: TextView = itemView.findViewById(R.id.rating_text)
        val durationText: TextView = itemView.findViewById(R.id.duration_text)
        val menuButton: ImageView = itemView.findViewById(R.id.menu_button)
        val introduceText: TextView = itemView.findViewById(R.id.introduce_text)
        val audioLayout: RelativeLayout = itemView.findViewById(R.id.audio_layout)
        val certificationContainer: LinearLayout = itemView.findViewById(R.id.certification_layout)
        val priceLayout: RelativeLayout = itemView.findViewById(R.id.price_layout)
        val freePriceLayout: RelativeLayout = itemView.findViewById(R.id.free_price_layout)
        val freePriceText: TextView = itemView.findViewById(R.id.free_price_text)
        val priceTypeLayout: RelativeLayout = itemView.findViewById(R.id.pricetype_layout)
        val strikePriceText: TextView = itemView.findViewById(R.id.strike_price_text)
        val showPriceText: TextView = itemView.findViewById(R.id.show_price_text)
        val showPriceLayout: RelativeLayout = itemView.findViewById(R.id.show_price_layout)
        val showPriceValue: TextView = itemView.findViewById(R.id.show_price)
    }
}
