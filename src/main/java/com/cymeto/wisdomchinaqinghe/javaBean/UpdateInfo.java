/*
 * Serializable holder of update content, url and versionCode strings; with no setters, its fields
 * get values only through deserialization or reflection.
 */
package com.cymeto.wisdomchinaqinghe.javaBean;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

	private String content;

	private String url;

	private String versionCode;

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getVersionCode() {
		return versionCode;
	}

}
