package com.norveto.linefans.ui.easemob.applib.controller;

import android.content.Context;

import com.norveto.linefans.ui.easemob.applib.model.HXSDKModel;

/**
 * Process-wide chat helper: the last one constructed is the instance; onInit sets up its settings
 * model and notifier.
 */
public class HXSDKHelper {
	private static HXSDKHelper me;

	protected Context appContext;
	private HXSDKModel model;
	private Notifier notifier;

	public HXSDKHelper() {
		// Each new helper replaces the instance, and getInstance returns null until the first one
		// exists.
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	public synchronized void onInit(Context context) {
		// Uses the application context so no activity is held; calling onInit again replaces the
		// model and notifier.
		appContext = context.getApplicationContext();
		model = new HXSDKModel(appContext);
		notifier = new Notifier(appContext);
	}

	public HXSDKModel getModel() {
		return model;
	}

	public Notifier getNotifier() {
		return notifier;
	}
}
