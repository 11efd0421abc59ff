/*
 * Shows the member's head image in an ImageView. The image is downloaded off the UI thread at most
 * once, then cached in WeisqApplication.bmpHead so later threads reuse it. The constructor sets a
 * placeholder, and setHead posts the bitmap back to the UI thread.
 */
package com.alsarel.weisq.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alsarel.weisq.R;
import com.alsarel.weisq.common.WeisqApplication;

public class HeadDownloadThread extends Thread{
	private Activity activity;
    private ImageView iv;
    /**
     * Touches the ImageView, so it must run on the UI thread.
     */
    public HeadDownloadThread(Activity activity, ImageView iv) {
    	this.activity = activity;
        this.iv = iv;
        iv.setImageResource(R.drawable.logo_125);
    }
    
	@Override
    public void run() {
        if(WeisqApplication.bmpHead==null){
			// With no HEAD_IMG or a failed download, the placeholder stays.
			if (!TextUtils.isEmpty(WeisqApplication.getMember(activity).getHEAD_IMG())){
				Bitmap bmpImage = BitmapLoader.downloadBitmap(WeisqApplication.getMember(activity).getHEAD_IMG());
				if (bmpImage!=null) {
					WeisqApplication.bmpHead = bmpImage;
					setHead();
				}
			}
        }else{
        	setHead();
        }
    }
    
    private void setHead(){
    	// Views may only be changed on the UI thread, hence runOnUiThread.
    	activity.runOnUiThread(new Runnable() {
            public void run() {
                iv.setImageBitmap(WeisqApplication.bmpHead);
            }});
    }
}
