/*
 * Shows the text carried by message 10000 as a short toast on the given activity, and ignores all
 * other message codes.
 */
package com.wg.bykjw;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 计费结果处理，10000 是初始化结果
 */
public class IAPHandler extends Handler {
	private Activity context;

	public IAPHandler(Activity context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10000:
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
