/*
 * Callbacks from the purchase SDK. onBillingFinish grants the bought item and saves DB according
 * to the activity's buystatus. onInitFinish sends its result text to iapHandler as message 10000.
 * The other results are only logged or printed.
 */
package com.wg.bykjw;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener{
	private final String TAG="IAPListener";
	private WGActivity context;
	private IAPHandler iapHandler;
	/**
	 * The context must be a WGActivity, because the cast fails otherwise.
	 */
	public IAPListener(Context context,IAPHandler iapHandler)
	{
		this.context=(WGActivity)context;
		this.iapHandler=iapHandler;
	}
	@Override
	public void onAfterApply() {
	}
	@Override
	public void onAfterDownload() {
		
	}
	@Override
	public void onBeforeApply() {
		
	}
	@Override
	public void onBeforeDownload() {
		
	}
	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String  result="订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		//102, 104 and 1001 mean the order went through
		if(code!=102&&code!=104&&code!=1001)
		{
			if(arg1!=null)
			{
				int tem=context.buystatus-1;
				switch (tem) {
				case -1:
					context.showMenu();
					break;
				default:
					break;
				}
				DB.db.saveDB();
			}
			result="订购结果："+Purchase.getReason(code);
		}else if(arg1!=null)
		{
			//更新道具信息
			int tem=context.buystatus-1;
			switch (tem) {
			case -1:
				context.gamecanvas.hasbuy=1;
				DB.db.setGameData(6, 1);
				DB.db.saveDB();
				break;
			case 0:
			case 1:
			case 2:
			case 3:
				context.gamecanvas.tools[tem][3]++;
				context.shop.toolsinfo[context.shop.selectindex]++;
				DB.db.saveDB();
				break;
			case 4:
			case 5:
			case 6:
				context.shop.toolsinfo[context.shop.selectindex]++;
				DB.db.saveDB();
				break;
			default:
				break;
			}
		}
		System.out.println(result);
	}
	
	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = "+code);
		Message message=iapHandler.obtainMessage(10000);
		String result="初始化结果："+Purchase.getReason(code);
		message.obj=result;
		message.sendToTarget();
	}
	

	
	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(10002);
		String result="查询成功,"+"该商品已购买";
		// Code 101 means the item is owned. LeftDay, OrderId and Paycode are appended when they
		// are not blank.
		if(code!=101){
			result="查询结果："+Purchase.getReason(code);
		}else{//获得商品剩余时间
			String leftday = (String) arg1.get("LeftDay");
			if(leftday!=null&&leftday.trim().length()!=0){
				result+=",剩余时间 ： "+leftday;
			}
			String orderID = (String) arg1.get("OrderId");
			if(orderID!=null&&orderID.trim().length()!=0){
				result+=",OrderID ： "+orderID;
			}
			String paycode = (String) arg1.get("Paycode");
			if(paycode!=null&&paycode.trim().length()!=0){
				result+=",Paycode:"+paycode;
			}
		}
		System.out.println(result);
	}
	@Override
	public void onUnsubscribeFinish(int code) {
		String  result="退订结果："+Purchase.getReason(code);
		System.out.println(result);
	}
}
