/*
 * Stand-in for the payment SDK's answer base class (com.tencent.mm.sdk), which no registry serves.
 * Not the real SDK: see openapi/WXAPIFactory.java. errCode 0 = paid.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	/** 5 = payment answer */
	public abstract int getType();

	@Override
	public String toString() {
		return "BaseResp type=" + getType() + " errCode=" + errCode;
	}
}
