/*
 * Puts the upstream subscription on the io scheduler, delivers items on the Android main thread
 * and stops the stream once the activity reaches DESTROY; apply returns that composed chain.
 */
package app.network

import com.trello.rxlifecycle4.android.ActivityEvent
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

class RxActivityTransformer<T : Any>(val activity: RxAppCompatActivity)
    :ObservableTransformer<T,T> {
    override fun apply(upstream: Observable<T>): Observable<T> {

      val upStream =upstream.subscribeOn(Schedulers.io())

          .observeOn(AndroidSchedulers.mainThread()).run {
                // Binding after observeOn ends delivery when the activity is destroyed.
                this.compose<T>(activity.bindUntilEvent<T>(ActivityEvent.DESTROY)).run {
                    return this
              }
        }
    }
}
