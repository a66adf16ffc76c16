/*
 * Puts the upstream subscription on the io scheduler, delivers items on the Android main thread
 * and stops the stream once the fragment reaches DESTROY; apply returns that composed chain.
 */
package app.network

import com.trello.rxlifecycle4.android.FragmentEvent
import com.trello.rxlifecycle4.components.support.RxFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

class RxFragmentTransformer<T : Any>(val fragment: RxFragment)
    : ObservableTransformer<T,T>{

    override fun apply(upstream: Observable<T>): Observable<T> {
        val upStream =upstream.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).run {
              // Binding after observeOn ends delivery when the fragment is destroyed.
              return this.compose<T>(fragment.bindUntilEvent<T>(FragmentEvent.DESTROY)).run {
                  return this
              }
            }

    }
}
