/*
 * Settings screen that shows the app's version name and the external cache size. It also handles
 * the push notification switch, cache clearing, the about and help pages, and a version check. The
 * push flag lives in ShareprefencesUtil, and the switch icon is redrawn from the stored value
 * after each change. A tap on the version row sends VersionResult.getVerion; onEvent passes the
 * server's version to checkUpdate, which compares it with the installed versionCode and offers a
 * download page in the browser.
 */
package com.zallenex.sfz.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.business.VersionResult;
import com.zallenex.sfz.util.FileSizeUtil;
import com.zallenex.sfz.util.ShareprefencesUtil;

import java.io.File;

/**
 * 我的  设置页面
 */
public class MineSettingActivity extends SfzActivity implements View.OnClickListener{
	
	ImageView mine_back,ima_set_xxtz;
	RelativeLayout rel_set_xxtz,rel_set_qchc,rel_set_gywm,rel_set_bzzx,rel_set_dqbb;
	File file;
	TextView text_set_qchc,text_set_dqbb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Set before super.onCreate so the flag is already true while the base class's onCreate
		// runs.
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_activity);
		inView();
	}
	
	/**
	 * 初始化
	 */
	public void inView(){
		mine_back = (ImageView) findViewById(R.id.mine_back);
		ima_set_xxtz= (ImageView) findViewById(R.id.ima_set_xxtz);
		text_set_qchc = (TextView) findViewById(R.id.text_set_qchc);
		text_set_dqbb = (TextView) findViewById(R.id.text_set_dqbb);
		
		rel_set_xxtz = (RelativeLayout) findViewById(R.id.rel_set_xxtz);
		rel_set_qchc = (RelativeLayout) findViewById(R.id.rel_set_qchc);
		rel_set_gywm = (RelativeLayout) findViewById(R.id.rel_set_gywm);
		rel_set_bzzx = (RelativeLayout) findViewById(R.id.rel_set_bzzx);
		rel_set_dqbb = (RelativeLayout) findViewById(R.id.rel_set_dqbb);
		mine_back.setOnClickListener(this);
		rel_set_xxtz.setOnClickListener(this);
		rel_set_qchc.setOnClickListener(this);
		rel_set_gywm.setOnClickListener(this);
		rel_set_bzzx.setOnClickListener(this);
		rel_set_dqbb.setOnClickListener(this);
		// Shows versionName, which is null if the package lookup fails, while the update check
		// uses the integer versionCode instead.
		text_set_dqbb.setText(getVersion());
		//获得控件显示
		controlrel(ShareprefencesUtil.isPush(mContext), ima_set_xxtz);
		
		// Kept in a field because the cache-clear branch deletes from this same directory.
		file = mContext.getExternalCacheDir();
		text_set_qchc.setText(FileSizeUtil.getAutoFileOrFilesSize(file.toString()));
	}
	@Override
	public void onClick(View v) {
		if(v == mine_back){
			finish();
		}else if (v == rel_set_xxtz) {
			// Flips the stored flag, then re-reads it so the icon follows what was saved.
			if(ShareprefencesUtil.isPush(mContext)){
				ShareprefencesUtil.setPush(mContext, false);
			}else{
				ShareprefencesUtil.setPush(mContext, true);
			}
			controlrel(ShareprefencesUtil.isPush(mContext), ima_set_xxtz);
		}else if (v == rel_set_qchc) {
			// The size label is blanked, not recomputed. Only the directory's direct entries are
			// deleted, and File.delete leaves any non-empty subdirectory in place.
			text_set_qchc.setText("");
			for (File f : file.listFiles()) {
				f.delete();
			}
		}else if (v == rel_set_gywm) {
			Intent intent = new Intent(this, MineAboutActivity.class);
			startActivity(intent);
		}else if (v == rel_set_bzzx) {
			Intent intent = new Intent(this, MineHelpActivity.class);
			// The help page receives the address to load through the url extra.
			intent.putExtra("url", "http://shop.example/appapi/helpquestion");
			startActivity(intent);
		}else if (v == rel_set_dqbb) {
			VersionResult.getVerion(client, mContext);
		}
	}
	
	/**
	 * 控制通知控件显示
	 * @param Push
	 * @param im
	 */
	public void controlrel(boolean Push,ImageView im){
		// setting_push_k is drawn for on and setting_push_g for off.
		if(Push){
			im.setBackgroundResource(R.drawable.setting_push_k);
			
		}else{
			im.setBackgroundResource(R.drawable.setting_push_g);
		}
	}
	/**
	 * 获得当前版本号
	 */
	public String getVersion(){
		String version = null;
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info;
			info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return version;
		
	}
	
	
	public void onEvent(VersionResult event){
		// Any code other than 0000 is ignored without feedback to the user.
		if(event.errorCode.equals("0000")){
			String new_version = event.and_name;
			String url = event.and_url;
			checkUpdate(new_version, url);
			
		}
	}
	/**
	 * 提示版本更新
	 * @param new_version 最新版本号
	 * @param url 下载页地址
	 */
	private void checkUpdate(String new_version, final String url) {
		int versionCode = getVersionCode(MineSettingActivity.this);
		// The server sends a plain number string that is matched against versionCode, not
		// versionName; e.g. "12" against an installed code of 11 shows the dialog, while "11"
		// shows the up-to-date toast.
		int net_version = Integer.valueOf(new_version);
		if(net_version > versionCode){
			// The positive button is the ignore choice and only closes the dialog; the negative
			// button is the one that opens the download address with ACTION_VIEW.
			new AlertDialog.Builder(this).setMessage("检测到新版本")
				.setPositiveButton("忽略", null)
				.setNegativeButton("升级", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int i) {
				       dialog.dismiss();
				       Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						MineSettingActivity.this.startActivity(intent);
				   }
				}).create().show();
		}else{
			showToast(mContext, "当前已是最新版本");
		}	    
	}
	 // 返回版本号
    public static int getVersionCode(Context context)
	{
		// Returns 0 when the package is not found, so any server number above 0 then prompts an
		// update.
		int versionCode = 0;
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
		}
			return versionCode;
	}
}
