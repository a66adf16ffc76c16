/*
 * Abstract base for subscribers that are also Cancellable and inherit an atomic integer, which
 * subclasses can use as shared counter state. offer is final and always throws
 * UnsupportedOperationException, so no subclass can accept values through it.
 */
package rx.internal;

import java.util.concurrent.atomic.AtomicInteger;

import streams.Cancellable;

import flow.Subscriber;

public abstract class AbstractOfferSubscriber<T> extends AtomicInteger implements Subscriber, Cancellable {

    private static final long serialVersionUID = -6671519529404341862L;
    
    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
