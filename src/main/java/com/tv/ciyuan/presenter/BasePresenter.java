/*
 * Holds the attached view and a lazily built CompositeSubscription that gathers every request a
 * subclass starts, so one detach call ends them all.
 */
package com.tv.ciyuan.presenter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<T extends BaseContract.BaseView> {

	protected T view;
	protected CompositeSubscription subscriptions;

	protected void unsubscribe() {
		if (subscriptions != null) {
			subscriptions.unsubscribe();
			// Dropped so the next addSubscription builds a fresh composite, since an unsubscribed
			// RxJava composite cancels anything added later at once.
			subscriptions = null;
		}
	}

	protected void addSubscription(Subscription sub) {
		if (subscriptions == null) {
			subscriptions = new CompositeSubscription();
		}
		subscriptions.add(sub);
	}

	public void attachView(T view) {
		this.view = view;
	}

	public void detachView() {
		this.view = null;
		unsubscribe();
	}
}
