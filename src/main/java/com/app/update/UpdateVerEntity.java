/*
 * Version data returned by a check, held as plain string fields. It is Serializable so it can
 * travel as an Intent extra to DownInstallApkService.
 */
package com.app.update;

import java.io.Serializable;

/**
 * 服务器返回的版本更新信息
 *
 */
public class UpdateVerEntity implements Serializable {

	/**
	 * Fixed serialization id for instances passed through Intent extras.
	 */
	private static final long serialVersionUID = 2785700176784269200L;
	
	private String viTitle;
	private String viContent;
	private String viAppUrl;
	/**
	 * Parsed as an int by BaseUpdate: 0 or empty means an optional update, 1 a forced one.
	 */
	private String viUpdateState;
	/**
	 * Names the downloaded apk file and is shown in the no-new-version dialog.
	 */
	private String viVerCode;
	private String viUpdateCode;
	
	
	public String getViTitle() {
		return viTitle;
	}

	public void setViTitle(String viTitle) {
		this.viTitle = viTitle;
	}

	public String getViContent() {
		return viContent;
	}

	public void setViContent(String viContent) {
		this.viContent = viContent;
	}

	public String getViAppUrl() {
		return viAppUrl;
	}

	public void setViAppUrl(String viAppUrl) {
		this.viAppUrl = viAppUrl;
	}

	public String getViUpdateState() {
		return viUpdateState;
	}

	public void setViUpdateState(String viUpdateState) {
		this.viUpdateState = viUpdateState;
	}
	
	
	public String getViVerCode() {
		return viVerCode;
	}
	
	
	public void setViVerCode(String viVerCode) {
		this.viVerCode = viVerCode;
	}
	
	
	public String getViUpdateCode() {
		return viUpdateCode;
	}

	
	public void setViUpdateCode(String viUpdateCode) {
		this.viUpdateCode = viUpdateCode;
	}
	
	
}
