/*
 * Updates a score label and a hint text as a rating bar changes, casting its three fields to two
 * TextViews and an Activity.
 */
package app.listeners

import android.app.Activity
import android.widget.TextView

import com.alroza.milsay.ui.widget.ColoredRatingBar

import androidx.core.content.ContextCompat

public class RatingChangeListener(
    val scoreView: Any?,
    val context: Any?,
    val hintView: Any?,
) : ColoredRatingBar.RatingBarChangeListener {
  override fun onRatingChanged(rating: Float) {
    val score = scoreView as TextView
    val activity = context as Activity
    val hint = hintView as TextView
    if (rating > 0f) {
      score.setBackgroundResource(2131231470)
      score.setTextColor(ContextCompat.getColor(activity, 2131100685))
      // Only exact whole values 1 to 5 set a hint. A rating like 2.5 matches no branch and leaves
      // the hint as it was.
      when (rating) {
        1f -> hint.setText("很差！")
        2f -> hint.setText("差")
        3f -> hint.setText("一般")
        4f -> hint.setText("好评！")
        5f -> hint.setText("棒极了！")
      }
    } else {
      score.setBackgroundResource(2131231507)
      score.setTextColor(ContextCompat.getColor(activity, 2131100685))
      hint.setText(activity.resources.getString(2131886411))
    }
  }
}
