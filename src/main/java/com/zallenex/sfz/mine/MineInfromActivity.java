/*
 * Shows and edits the signed-in user's profile: nickname, sex and avatar. On start it renders the
 * user cached in ShareprefencesUtil, then asks the server for fresh data. The MineInforEvent reply
 * overwrites the cache and renders the screen again. Edits go out through
 * UpdateInfoEvent.updateProperty, and the labels change only once the UpdateInfoEvent reply
 * reports "0000". An avatar change runs as a chain of activity results: pick or capture, then
 * crop, then save to a PNG and upload, with tempFile and photoFile carrying the files between the
 * steps.
 */
package com.zallenex.sfz.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zallenex.sfz.BaseApplication;
import com.zallenex.sfz.R;
import com.zallenex.sfz.SfzActivity;
import com.zallenex.sfz.business.MineInforEvent;
import com.zallenex.sfz.business.UpdateInfoEvent;
import com.zallenex.sfz.entity.User;
import com.zallenex.sfz.util.CommonDialogInfo;
import com.zallenex.sfz.util.PhotoUtil;
import com.zallenex.sfz.util.ShareprefencesUtil;
import com.zallenex.sfz.view.CircleImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MineInfromActivity extends SfzActivity implements View.OnClickListener {
	ImageView mine_back;
	RelativeLayout rel_nc, rel_xb, rel_tx;
	TextView text_infrom_nc, text_infrom_tc;
	CircleImageView ima_infrom_icon;
	TextView xt_infrom_xb;
	/**
	 * Dialog labels for sex; the item at index i is sent to the server as code i + 1, matching the
	 * "1"/"2"/"3" codes decoded in initUserInfo.
	 */
	String[] sexs = { "男", "女", "保密" };
	public static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	public static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	public static final int PHOTO_REQUEST_CUT = 3;// 结果
	/**
	 * Sentinel used in showDialog to mean no activity should be started; it is never passed to
	 * startActivityForResult.
	 */
	public static final int PHOTO_CANCEL = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already in place when the base class's onCreate
		// runs.
		register = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mineinfrom_activity);
		intView();
		// intView has already rendered the cached user; this second read supplies the id for the
		// refresh request, which is skipped when no user is stored.
		user = ShareprefencesUtil.getUser(mContext);

		if (user != null) {
			getInform(user.getUser_id());
		}
	}

	public void intView() {
		mine_back = (ImageView) findViewById(R.id.mine_back);
		text_infrom_tc = (TextView) findViewById(R.id.text_infrom_tc);
		xt_infrom_xb = (TextView) findViewById(R.id.text_infrom_xb);
		text_infrom_nc = (TextView) findViewById(R.id.text_infrom_nc);
		rel_nc = (RelativeLayout) findViewById(R.id.rel_nc);
		rel_xb = (RelativeLayout) findViewById(R.id.rel_xb);
		rel_tx = (RelativeLayout) findViewById(R.id.rel_tx);
		ima_infrom_icon = (CircleImageView) findViewById(R.id.ima_infrom_icon);

		rel_nc.setOnClickListener(this);
		rel_xb.setOnClickListener(this);
		rel_tx.setOnClickListener(this);
		mine_back.setOnClickListener(this);
		text_infrom_tc.setOnClickListener(this);
		// Renders whatever is cached right away, so the screen is filled before the server reply
		// arrives.
		user = ShareprefencesUtil.getUser(mContext);
		initUserInfo(user);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initUserInfo(User user) {
		if (user != null) {
			// A stored nickname of the literal text "null" is treated as missing and leaves the
			// view's existing text.
			if (user.getNick_name() != null
					&& !user.getNick_name().equals("null")) {
				text_infrom_nc.setText(user.getNick_name());
			}
			// The app icon stands in while loading and after a failure or cancellation; on success
			// the loader puts the bitmap into the view itself, so onLoadingComplete has nothing to
			// do.
			imageLoader.displayImage(user.getPhoto(), ima_infrom_icon,
					BaseApplication.options, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							if (ima_infrom_icon != null) {
								ima_infrom_icon
										.setImageResource(R.drawable.app_icon);
							}
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							if (ima_infrom_icon != null) {
								ima_infrom_icon
										.setImageResource(R.drawable.app_icon);
							}
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
							if (ima_infrom_icon != null) {
								ima_infrom_icon
										.setImageResource(R.drawable.app_icon);
							}
						}
					});

			// Sex codes map "1" to male, "2" to female and "3" to kept private; any other value
			// leaves the label unchanged, and getSex() must not be null here.
			if (user.getSex().equals("1")) {
				xt_infrom_xb.setText("男");
			} else if (user.getSex().equals("2")) {
				xt_infrom_xb.setText("女");
			} else if (user.getSex().equals("3")) {
				xt_infrom_xb.setText("保密");
			}
		}
	}

	public void getInform(String userid) {
		MineInforEvent.getMineinfor(client, mContext, userid);
	}

	/**
	 * A successful reply is copied field by field into a new User, stored, then read back from
	 * storage, so the screen shows exactly what was persisted. Any other code only shows the
	 * server message, if there is one.
	 */
	public void onEvent(MineInforEvent event) {
		if (event.errorCode.equals("0000")) {
			User use = new User();
			use.setNick_name(event.nick_name);
			use.setIntegral(event.integral);
			use.setPhoto(event.photo);
			use.setUseful_money(event.useful_money);
			use.setUser_id(event.user_id);
			use.setUser_key(event.user_key);
			use.setMobile(event.mobile);
			use.setSex(event.sex);
			use.setUser_name(event.user_name);
			ShareprefencesUtil.setUser(mContext, use);
			user = ShareprefencesUtil.getUser(mContext);
			initUserInfo(user);
		} else {
			String message = event.message;
			if (message != null) {
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sex and nickname labels change here rather than when the user picks a value, so an update
	 * the server rejects leaves the old value on screen.
	 */
	public void onEvent(UpdateInfoEvent event) {
		if (event.errorCode.equals("0000")) {
			switch (event.type) {
			case PHOTO:
				showToast(mContext, "头像上传成功");
				// Clearing photoFile ends this upload; a later crop writes a new file.
				photoFile = null;
				break;
			case SEX:
				if (event.xb.equals("1")) {
					xt_infrom_xb.setText("男");
				} else if (event.xb.equals("2")) {
					xt_infrom_xb.setText("女");
				} else if (event.xb.equals("3")) {
					xt_infrom_xb.setText("保密");
				}
				showToast(mContext, "修改成功");
				break;
			case NAEM:
				text_infrom_nc.setText(event.name);
				showToast(mContext, "修改成功");
				break;
			default:
				break;
			}
		} else {
			String message = event.message;
			if (message != null) {
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// The gallery returns the chosen image's Uri in data, which is handed to PhotoUtil for
		// cropping at size 150.
		case PHOTO_REQUEST_GALLERY:
			if (data != null)
				PhotoUtil.startPhotoZoom(data.getData(), 150, MineInfromActivity.this);
			break;
		case PHOTO_REQUEST_TAKEPHOTO:
			// tempFile was set in showDialog before the camera was launched; it exists only if the
			// camera actually wrote a picture, so a cancelled capture starts no crop.
			if (tempFile != null && tempFile.exists()) {
				PhotoUtil.startPhotoZoom(Uri.fromFile(tempFile), 150, MineInfromActivity.this);
			}
			break;
		// The crop result carries the bitmap itself in the "data" extra, not a file.
		case PHOTO_REQUEST_CUT:
			if (data != null) {
				Bundle extras = data.getExtras();
				// 拿到截取后的图片
				if (extras != null) {
					photo = extras.getParcelable("data");
					if (photo != null) {
						// The preview is shown before saving and uploading, so it appears even if
						// either of those steps fails.
						ima_infrom_icon.setImageBitmap(photo);
						try {
							saveMyBitmap(photo);
						} catch (IOException e) {
							e.printStackTrace();
							// A failed save clears photoFile, so the check below skips the upload.
							photoFile = null;
						}
						if (photoFile != null) {
							UpdateInfoEvent.updateProperty(client, mContext, TYPE.PHOTO, photoFile, null,
									null, user.getUser_id());
						}
					}
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Encodes the bitmap as PNG into memory and returns a stream over those bytes; the quality
	 * value 100 has no effect because PNG is lossless.
	 */
	public static InputStream bitmap2IS(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}

	@Override
	public void onClick(View view) {
		if (view == mine_back) {
			finish();
		} else if (view == text_infrom_tc) {
			// Storing null clears the saved user, which signs out before the screen closes.
			ShareprefencesUtil.setUser(mContext, null);
			finish();
		} else if (view == rel_tx) {
			showDialog();
		} else if (view == rel_xb) {
			showSex();
		} else if (view == rel_nc) {
			showInfo(TYPE.NAEM, null);
		}
	}

	public void showDialog() {
		new AlertDialog.Builder(mContext)
		.setItems(
				mContext.getResources()	.getStringArray(R.array.icons),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,	int position) {
						Intent intent = new Intent();
						int type = PHOTO_CANCEL;
						// Item 0 opens the gallery and item 1 the camera; any other position keeps
						// type at PHOTO_CANCEL, so the dialog is only dismissed.
						switch (position) {
						case 0:
							intent.setAction(Intent.ACTION_PICK);
							intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
							type = PHOTO_REQUEST_GALLERY;
							break;
						case 1:
							intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes into a file under the sfz folder of external
							// storage; the folder is created first, and the file is remembered in
							// tempFile for onActivityResult.
							tempFile = new File(Environment.getExternalStorageDirectory() + "/sfz/",
									PhotoUtil.getPhotoFileName());
							tempFile.getParentFile().mkdirs();
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
							type = PHOTO_REQUEST_TAKEPHOTO;
							break;
						}
						if (type != PHOTO_CANCEL) {
							startActivityForResult(intent, type);
						}
						dialog.dismiss();
					}
				}).create().show();
	}

	public void showSex() {
		new AlertDialog.Builder(mContext).setItems(sexs,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,	int position) {
						dialog.dismiss();
						// The position becomes the server code; for example, choosing the third
						// item "保密" (position 2) sends "3".
						UpdateInfoEvent.updateProperty(client, mContext, TYPE.SEX, null, null,
								(position + 1) + "", user.getUser_id());
					}
				}).create().show();
	}

	/**
	 * tempFile is the camera's output waiting to be cropped; photoFile is the cropped PNG waiting
	 * to be uploaded, and it is cleared after a successful upload.
	 */
	File photoFile, tempFile;
	Bitmap photo;
	User user;

	/**
	 * Opens the edit dialog for the given field; the OK handler captures type and sends it along
	 * with the entered value.
	 */
	public void showInfo(final TYPE type, String text) {
		final CommonDialogInfo mDialog = new CommonDialogInfo(mContext, R.style.MyDialog);
		mDialog.show(this);
		mDialog.setType(type, text);
		mDialog.okClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String value = mDialog.getValue();
				// An empty entry keeps the dialog open and prompts for a nickname; only a
				// non-empty value is sent, and only then does the dialog close.
				if (TextUtils.isEmpty(value)) {
					showToast(mContext, "请输入昵称");
				} else {
					UpdateInfoEvent.updateProperty(client, mContext, type, null, value, null,
							user.getUser_id());
					mDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Writes the bitmap as a PNG under the sfz folder of external storage and records the file in
	 * photoFile, which onActivityResult then uploads. The name comes from
	 * PhotoUtil.getPhotoFileName with ".png" appended, and the folder and an empty file are
	 * created before the stream opens.
	 */
	public void saveMyBitmap(Bitmap mBitmap) throws IOException {
		photoFile = new File(Environment.getExternalStorageDirectory() + "/sfz/",
				PhotoUtil.getPhotoFileName() + ".png");
		photoFile.getParentFile().mkdirs();
		photoFile.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(photoFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Selects which profile field an update targets; getName gives the lowercase key tied to each
	 * constant: "photo", "sex" or "name".
	 */
	public static enum TYPE {
		PHOTO("photo"), SEX("sex"), NAEM("name");
		private TYPE(String name) {
			this.name = name;
		}

		private String name;

		public String getName() {
			return name;
		}
	}
}
