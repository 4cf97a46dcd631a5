/*
 * Shows queued push messages as a scrolling text banner. showNotify posts to a Handler, which
 * calls showScroll. That method decodes the next queued string as JSON with "count", "msg" and
 * "color" keys and starts the scroll. Its end-of-scroll callback counts passes, then moves to the
 * next message or hides the banner and clears the queue.
 */
package com.bellalio.game.sdk.widget.notify;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cd.ll.game.common.code.impl.JsonObjectCoder;
import com.cd.ll.game.common.util.UtilResources;
import com.bellalio.game.sdk.widget.AutoScrollTextView;
import com.bellalio.game.sdk.widget.listener.NotifyScrollListener;

import java.util.Map;

public class NotifyView{
	private RelativeLayout layNotify;
	private AutoScrollTextView txtNotify;
	private View convertMainView;
	private Activity activity;
	private JsonObjectCoder jsonObjectCoder;
	private Map<String,Object> dataMap;
	/**
	 * showCount counts finished passes of the current message. currMsg is the index of the next
	 * queued message to decode.
	 */
	private int showCount=0;
	private int currMsg=0;
	public NotifyView(Activity activity) {
		this.activity = activity;
		jsonObjectCoder=new JsonObjectCoder();
		initView();
	}

	public View getMainView() {
		return convertMainView;
	}

	private void initView() {
		convertMainView = LayoutInflater.from(activity).inflate(
				UtilResources.getLayoutId(activity,"ll_notify_view"),null);
		layNotify=convertMainView.findViewById(UtilResources.getId(activity,"lay_notify"));
		txtNotify=convertMainView.findViewById(UtilResources.getId(activity,"ll_txt_notify"));
	}
	
	/**
	 * Created at construction, so posted work runs on the constructing thread's looper.
	 */
	final Handler handler = new Handler();
	private void showScroll() {
		layNotify.setVisibility(View.VISIBLE);
		dataMap=jsonObjectCoder.decode(BaiduPushMessageReceiver.msgList.get(currMsg), null);
		currMsg++;
		// For example, with a count of 2, the first endScroll makes showCount 1 and returns. The
		// second makes it 2 and advances.
		final int scrollCount=Integer.parseInt(dataMap.get("count").toString());
		txtNotify.initScrollTextView(dataMap.get("msg").toString(), dataMap.get( "color").toString(), new NotifyScrollListener() {
			
			@Override
			public void endScroll() {
				showCount++;
				if(showCount<scrollCount){
					return;
				}else{
					// All queued messages are shown. Clearing the list lets the receiver's next
					// message bring the size back to 1 and restart the display.
					if(currMsg==BaiduPushMessageReceiver.msgList.size()){
						txtNotify.stopScroll();
						layNotify.setVisibility(View.GONE);
						currMsg=0;
						showCount=0;
						BaiduPushMessageReceiver.msgList.clear();
					}else{
						showCount=0;
						showScroll();
					}
					
				}
				
			}
		});
		txtNotify.starScroll();
	}
	
	
	private Runnable mRunnable=new Runnable() {
        @Override
        public void run() {
        	showScroll();
        }
	};
	public void showNotify(){
		handler.post(mRunnable);
	}
	
}
