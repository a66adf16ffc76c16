/*
 * Joins Invokable and Publisher over the same type R, adding no members of its own.
 */
package rx.adapters;

import functions.Publisher;

public interface ReactiveProcessor<R> extends Invokable<R>, Publisher<R> {
}
