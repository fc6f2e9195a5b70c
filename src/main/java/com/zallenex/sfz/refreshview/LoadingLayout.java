/*
 * Builds its views in code: an optional image beside a main label and an optional second label,
 * all inside one content row whose height is set directly. PullToRefreshBase calls pull while a
 * drag goes on, refreshing once the row is released far enough, and reset when done. The setters
 * only change what those calls show next.
 */
package com.zallenex.sfz.refreshview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row shown above (or below) a pulled list: a label for pulling, releasing or refreshing.
 * Its content is GONE while idle, so the row then takes no height.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {
	final LinearLayout content;
	final ImageView image;
	final TextView label, subLabel;
	/**
	 * These are the texts that pull, refreshing and reset choose from; setting one does not change
	 * a label already on screen.
	 */
	CharSequence pullLabel, releaseLabel, refreshingLabel;

	public LoadingLayout(Context context, CharSequence pull, CharSequence release) {
		super(context);
		pullLabel = pull;
		releaseLabel = release;
		refreshingLabel = "正在加载...";
		content = new LinearLayout(context);
		content.setGravity(Gravity.CENTER);
		image = new ImageView(context);
		image.setVisibility(GONE);
		content.addView(image);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER);
		label = new TextView(context);
		subLabel = new TextView(context);
		subLabel.setVisibility(GONE);
		texts.addView(label);
		texts.addView(subLabel);
		content.addView(texts);
		// Starts at height 0. show writes the real height, so the row grows with the drag.
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Starts hidden, with the pull text ready.
		reset();
	}

	/** Shows the row pulled out by px pixels; past the release point it says so. */
	void pull(int px, boolean release) {
		show(px, release ? releaseLabel : pullLabel);
	}

	void refreshing(int px) {
		show(px, refreshingLabel);
	}

	void reset() {
		content.setVisibility(GONE);
		label.setText(pullLabel);
	}

	private void show(int px, CharSequence text) {
		// Writes the height into the existing layout params and asks for a new layout, so a drag
		// of 80 px gives an 80 px row.
		content.getLayoutParams().height = px;
		content.setVisibility(VISIBLE);
		content.requestLayout();
		label.setText(text);
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		label.setTypeface(tf);
		subLabel.setTypeface(tf);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		image.setImageDrawable(drawable);
		// A null drawable hides the image so that it takes no width.
		image.setVisibility(drawable == null ? GONE : VISIBLE);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		subLabel.setText(label);
		subLabel.setVisibility(label == null ? GONE : VISIBLE);
	}
}
