/*
 * Empty lifecycle callbacks for a data load; subclasses override only the hooks they need, since
 * each one here does nothing.
 */
package com.cymeto.wisdomchinaqinghe.httpUtils;

public class LoadDatahandler {

	public void onStart() {

	}

	public void onLoadCaches(String data) {

	}

	public void onSuccess(String data) {

	}

	public void onFailure(String data, String message) {

	}

	public void onFinish() {

	}

}
