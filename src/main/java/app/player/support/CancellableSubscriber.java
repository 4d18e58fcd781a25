/*
 * Wraps a Reactive Streams subscriber so that hooks run on subscribe, request and cancel before
 * each signal goes on. onSubscribe runs its consumer first; if the consumer throws, upstream is
 * cancelled and the error goes downstream through an empty subscription. Otherwise this object is
 * handed downstream, so downstream requests and cancels pass through request and cancel. The
 * CANCELLED sentinel stored in upstream controls whether completion and errors reach downstream.
 */
package app.player.support;

import org.reactivestreams.Subscriber;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.LongConsumer;

import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscription;

import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class CancellableSubscriber implements ExecutionMarker, Subscription {
	public final Subscriber downstream;
	public final ValueAcceptor onSubscribeConsumer;
	public final CancelAction onCancelAction;
	public final LongConsumer requestHook;
	/**
	 * Null before onSubscribe, then the real subscription, then SubscriptionHelper.CANCELLED once
	 * cancelled.
	 */
	public Subscription upstream;

	public CancellableSubscriber(Subscriber downstream, ValueAcceptor onSubscribeConsumer, LongConsumer onRequestHook, CancelAction onCancelAction) {
		this.downstream = downstream;
		this.onSubscribeConsumer = onSubscribeConsumer;
		this.onCancelAction = onCancelAction;
		this.requestHook = onRequestHook;
	}

	@Override
	public final void cancel() {
		Subscription subscription = upstream;
		if (subscription != SubscriptionHelper.CANCELLED) {
			// The sentinel is set before the action runs, so any later completion is dropped.
			// Errors from the action go to RxJavaPlugins and are not thrown.
			upstream = SubscriptionHelper.CANCELLED;
			try {
				onCancelAction.run();
			} catch (Throwable e) {
				Exceptions.throwIfFatal(e);
				RxJavaPlugins.onError(e);
			}
			subscription.cancel();
		}
	}

	@Override
	public final void onComplete() {
		if (upstream != SubscriptionHelper.CANCELLED) {
			downstream.onComplete();
		}
	}

	@Override
	public final void onError(Throwable errorMaybe) {
		if (upstream != SubscriptionHelper.CANCELLED) {
			downstream.onError(errorMaybe);
		} else {
			// An error that arrives after cancel goes to the global handler instead of being lost.
			RxJavaPlugins.onError(errorMaybe);
		}
	}

	@Override
	public final void onNext(Object thing) {
		downstream.onNext(thing);
	}

	@Override
	public final void onSubscribe(Subscription first) {
		Subscriber subscriber = downstream;
		try {
			onSubscribeConsumer.accept(first);
		} catch (Throwable e) {
			Exceptions.throwIfFatal(e);
			first.cancel();
			upstream = SubscriptionHelper.CANCELLED;
			EmptySubscription.error(e, subscriber);
			return;
		}

		// validate rejects a second subscription when upstream is already set.
		if (SubscriptionHelper.validate(upstream, first)) {
			upstream = first;
			subscriber.onSubscribe(this);
		}
	}

	@Override
	public final void request(long l) {
		try {
			requestHook.accept(l);
		} catch (Throwable e) {
			Exceptions.throwIfFatal(e);
			RxJavaPlugins.onError(e);
		}
		// If the hook throws, the request still reaches upstream.
		upstream.request(l);
	}
}
