/*
 * Reads a value into source, then sets result from store.g().e(); if s0.c_2 is thrown, result
 * comes from store.j given source's current value and true.
 */
package app.datastore

import androidx.datastore.core.DataStoreImpl
import kotlin.jvm.internal.Ref

internal suspend fun readDataOrHandleCorruption(source: Ref.ObjectRef<Any>, store: DataStoreImpl<Any>, result: Ref.IntRef) {
    try {
      source.element = store.i()
      result.element = store.g().e()
    } catch (e: s0.c_2) {
      // If the throw came from store.i(), source.element still holds its value from before this
      // call.
      result.element = store.j(source.element, true)
    }
  }
