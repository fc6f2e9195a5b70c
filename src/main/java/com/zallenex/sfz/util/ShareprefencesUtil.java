/*
 * Static helpers that keep app flags and the logged-in user's profile in SharedPreferences. The
 * flags, the startup image URL and the notice refresh time live in the "sfz" file. User fields are
 * kept in a separate "sfz_user" file, so that file can be cleared as a whole. Each setter edits
 * its keys and commits synchronously, and each getter returns a default when its key is absent.
 */
package com.zallenex.sfz.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zallenex.sfz.entity.User;

import java.util.Date;

public class ShareprefencesUtil {
	/**
	 * File name for the settings; user data goes to "sfz_user" instead.
	 */
	public static final String NAME = "sfz";

	public static boolean isFirstIn(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// Defaults to true, so every launch counts as the first until false is stored.
		return spf.getBoolean("isFirstIn", true);
	}

	public static void setFirstIn(Context context, boolean in) {
		SharedPreferences spf = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("isFirstIn", in);
		// commit writes synchronously; its boolean success result is ignored here and in the other
		// setters.
		editor.commit();
	}

	/**
	 * set startPhoto url
	 */
	public static void setStartUp(Context context, String url) {
		SharedPreferences spf = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("start", url);
		editor.commit();
	}

	/**
	 * get startPhoto url
	 */
	public static String getStartUp(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// Returns an empty string when no URL has been stored.
		return spf.getString("start", "");
	}

	/**
	 * 设置最后刷新
	 */
	public static void setNoticeUpdateTime(Context mContext, String time) {
		SharedPreferences spf = mContext.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("notice_tome", time);
		editor.commit();
	}

	/**
	 * 取得最后刷新
	 */
	public static String getNoticeUpdateTime(Context mContext) {
		SharedPreferences spf = mContext.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// When nothing has been stored, returns the current time formatted as "yyyy-MM-dd HH:mm".
		return spf.getString("notice_tome", TimeUtil
				.dateToString(new Date(), "yyyy-MM-dd HH:mm"));
	}

	/**
	 * 设置登入用户信息
	 */
	public static void setUser(Context context, User user) {
		SharedPreferences spf = context.getSharedPreferences("sfz_user",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		// Null fields are skipped, so a partial User keeps any values stored earlier for those
		// keys.
		if (user != null) {
			if (user.getPhoto() != null)
				editor.putString("photo", user.getPhoto());
			if (user.getUser_id() != null)
				editor.putString("user_id", user.getUser_id());
			if (user.getIntegral() != null)
				editor.putString("integral", user.getIntegral());
			if (user.getUser_key() != null)
				editor.putString("user_key", user.getUser_key());
			if (user.getNick_name() != null)
				editor.putString("nick_name", user.getNick_name());
			if (user.getUseful_money() != null)
				editor.putString("useful_money", user.getUseful_money());
			if (user.getMobile() != null)
				editor.putString("mobile", user.getMobile());
			if (user.getSex() != null)
				editor.putString("sex", user.getSex());
			if (user.getUser_name() != null)
				editor.putString("user_name", user.getUser_name());
		} else {
			// A null user wipes every key in "sfz_user"; the "sfz" settings file is left
			// untouched.
			editor.clear();
		}
		editor.commit();
	}

	/**
	 * 查询已登入用户信息
	 */
	public static User getUser(Context context) {

		SharedPreferences spf = context.getSharedPreferences("sfz_user",
				Context.MODE_PRIVATE);
		User user = null;
		// A stored user_id alone decides whether a user is returned; without it the result is
		// null.
		String user_id = spf.getString("user_id", null);
		if (user_id != null) {
			user = new User();
			// Each of the other fields falls back to an empty string when its key is missing.
			user.setUser_id(spf.getString("user_id", ""));
			user.setPhoto(spf.getString("photo", ""));
			user.setUser_key(spf.getString("user_key", ""));
			user.setIntegral(spf.getString("integral", ""));
			user.setNick_name(spf.getString("nick_name", ""));
			user.setUseful_money(spf.getString("useful_money", ""));
			user.setMobile(spf.getString("mobile", ""));
			user.setSex(spf.getString("sex", ""));
			user.setUser_name(spf.getString("user_name", ""));
		}
		return user;
	}

	public static boolean isCheckin(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// Defaults to false until setCheckin stores a value.
		return spf.getBoolean("checkin", false);
	}

	public static void setCheckin(Context context, boolean checkin) {
		SharedPreferences spf = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("checkin", checkin);
		editor.commit();
	}

	public static boolean isPush(Context context) {
		SharedPreferences spf = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		// Defaults to true, so push stays on unless it has been explicitly turned off.
		return spf.getBoolean("push", true);
	}

	public static void setPush(Context context, boolean push) {
		SharedPreferences spf = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("push", push);
		editor.commit();
	}
}
