/*
 * Passes process lifecycle events to an AppOpenAds: only ON_START gets through, as a call to its
 * onStart, and calls flagged onAny are dropped. With a MethodCallsLogger, onStart runs only when
 * approveCall("onStart", 1) allows it.
 */
package com.garvovo.platforms.admob.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenAds_LifecycleAdapter implements GeneratedAdapter {
	final AppOpenAds owner;

	AppOpenAds_LifecycleAdapter(AppOpenAds owner) {
		this.owner = owner;
	}

	@Override
	public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
		boolean hasLogger = logger != null;
		if (onAny) {
			return;
		}
		if (event == Lifecycle.Event.ON_START) {
			if (!hasLogger || logger.approveCall("onStart", 1)) {
				this.owner.onStart();
			}
			return;
		}
	}
}
