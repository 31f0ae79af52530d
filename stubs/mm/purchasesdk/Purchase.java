/*
 * Stand-in for the billing SDK (not served by any registry; a billing service is not rebuilt).
 * It charges nothing and reaches no server: init always succeeds, and every order answers
 * unpaid, unless a test's own call to setPaid(true) makes the orders answer paid.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int ORDER_REFUSED = 401;

	private static Purchase instance;
	private static boolean paid;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** For tests only: makes the following orders answer paid (true) or unpaid (false). */
	public static void setPaid(boolean pay) {
		paid = pay;
	}

	public void setAppInfo(String appid, String appkey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		listener.onBillingFinish(paid ? ORDER_OK : ORDER_REFUSED, result);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case ORDER_OK:
			return "订购成功";
		case ORDER_REFUSED:
			return "未付款（计费替身不收费）";
		default:
			return "未知结果 " + code;
		}
	}
}
