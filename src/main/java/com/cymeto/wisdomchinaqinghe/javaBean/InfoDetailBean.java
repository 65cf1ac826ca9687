/*
 * Serializable holder of an item's id, its content text and a long crt value, so one instance can
 * be passed whole between Android components.
 */
package com.cymeto.wisdomchinaqinghe.javaBean;

import java.io.Serializable;

public class InfoDetailBean implements Serializable {

	private String id;
	private String content;
	private long crt;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCrt() {
		return crt;
	}

	public void setCrt(long crt) {
		this.crt = crt;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
