package com.cymeto.wisdomchinaqinghe.httpUtils;

/**
 * Every callback is an empty no-op, so subclasses override only the events they need.
 */
public class LoadDatahandler {

	public void onStart() {

	}

	public void onLoadCaches(String name) {

	}

	public void onSuccess(String name) {

	}

	public void onFailure(String name, String message) {

	}

	public void onFinish() {

	}

}
