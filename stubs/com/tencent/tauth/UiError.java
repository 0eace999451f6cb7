// Stands in for the QQ open SDK's com.tencent.tauth.UiError: what a failed login reports.
package com.tencent.tauth;

public class UiError {

	public int errorCode;
	public String errorMessage;
	public String errorDetail;
}
