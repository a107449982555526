/*
 * Stand-in for the payment SDK (com.tencent.mm.sdk) and the payment app behind it, which can't be
 * had here. It is not the real SDK and takes no money.
 *
 * sendReq of a PayReq does what the payment app does when the user leaves it: it starts the
 * calling app's <package>.wxapi.WXPayEntryActivity with an Intent carrying the answer; that
 * activity hands the Intent to handleIntent, which delivers the answer to onResp (getType() 5).
 * The answer is always "not paid" (errCode -2, the user left without paying); it has no way
 * to answer "paid".
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	private static final String EXTRA_TYPE = "_wxapi_command_type";
	public static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
	private static final int TYPE_PAY = 5;

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!(req instanceof PayReq)) {
					return false;
				}
				Intent intent = new Intent();
				intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(EXTRA_TYPE, TYPE_PAY);
				intent.putExtra(EXTRA_ERRCODE, -2);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != TYPE_PAY) {
					return false;
				}
				BaseResp resp = new BaseResp() {
					@Override
					public int getType() {
						return TYPE_PAY;
					}
				};
				resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, -1);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
