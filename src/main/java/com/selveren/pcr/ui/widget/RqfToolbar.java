/*
 * A Toolbar that adds an inflated custom layout with a title text, two image buttons and a commit
 * text, and exposes setters, getters and show/hide calls for them. initView inflates that layout
 * once, and both the constructor and setTitle call it, so the child views exist before the other
 * methods use them. An optional rqfRightIcon XML attribute is read at construction and applied to
 * the back button.
 */
package com.selveren.pcr.ui.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selveren.pcr.R;
import com.readystatesoftware.viewbadger.BadgeView;

public class RqfToolbar extends Toolbar{
	/**
	 * Root of the inflated layout. A null value means initView has not run yet, which is its guard
	 * against inflating twice.
	 */
	View mView;
	TextView mTextTitle;
	private ImageButton mBackButton;
	private ImageButton mMoreButton;
	private BadgeView bv;
	private LayoutInflater mInflater;
	TextView  tv_commit;
	 
	public RqfToolbar(Context context) {
		this(context, null);
	}

	public RqfToolbar(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("RestrictedApi")
	public RqfToolbar(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		// These fields have no initializers, so views created by a setTitle call during super are
		// kept, and the initView call below then does nothing.
		super(context, attrs, defStyleAttr);
		initView();
		// Start and end content insets, in pixels.
		setContentInsetsRelative(10, 10);
		if (attrs != null) {
			final TintTypedArray a = TintTypedArray.obtainStyledAttributes(
					getContext(), attrs, R.styleable.RqfToolbar, defStyleAttr,
					0);
			final Drawable rightIcon = a
					.getDrawable(R.styleable.RqfToolbar_rqfRightIcon);
			if (rightIcon != null) {
				setRightButtonIcon(rightIcon);
			}
			// The styled array is recycled once the icon has been read, since it is not used after
			// this.
			a.recycle();
		}
	}
	
	public void BadgeViewShow(int size){
	}
 
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setRightButtonIcon(Drawable icon) {
		// The right icon goes on mBackButton and makes it visible. Nothing happens if the layout
		// has no view with that id.
		if (mBackButton != null) {
			mBackButton.setImageDrawable(icon);
			mBackButton.setVisibility(View.VISIBLE);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setLeftButtonIcon(Drawable icon) {
		// The left icon goes on mMoreButton and makes it visible.
		if (mMoreButton != null) {
			mMoreButton.setImageDrawable(icon);
			mMoreButton.setVisibility(View.VISIBLE);
		}
	}

	public void setLeftButtonIcon(int resId) {
		setLeftButtonIcon(getResources().getDrawable(resId));
	}

	public void setRightButtonIcon(int resId) {
		setRightButtonIcon(getResources().getDrawable(resId));
	}
 
	public void setMoreButtonOnClickListener(OnClickListener listener) {
		// The listener setters and commit-text methods do not check for null, so they rely on the
		// layout containing each id.
		mMoreButton.setOnClickListener(listener);
	}
 
	public void setBackButtonOnClickListener(OnClickListener listener) {
		mBackButton.setOnClickListener(listener);
	}

	public void setBtcommitOnClickListener(OnClickListener listener){
		tv_commit.setOnClickListener(listener);
	}
 
	public ImageButton getMoreButton() {
		return mMoreButton;
	}
 
	public ImageButton getBackButton() {
		return mBackButton;
	}

	public TextView getBtcommit() {return tv_commit;}

	public void setCommitText(String	BtnCommitStr){
		tv_commit.setText(BtnCommitStr);
	}

	public void setCommitTextColor(int color){
		tv_commit.setTextColor(color);
	}


	@Override
	public void setTitle(int resId) {
		setTitle(getContext().getText(resId));
	}

	@Override
	public void setTitle(CharSequence title) {
		// Inflating here covers a setTitle call that arrives before the constructor body has run
		// initView.
		initView();
		if (mTextTitle != null) {
			mTextTitle.setText(title);
		}
	}
	 
	public TextView getTitleView() {
		return mTextTitle;
	}
 
	public void showBackView() {
		if (mBackButton != null) {
			mBackButton.setVisibility(View.VISIBLE);
		}
	}
 
	public void hideBackView() {
		if (mBackButton != null) {
			// INVISIBLE keeps the button's space in the layout, unlike GONE.
			mBackButton.setVisibility(View.INVISIBLE);
		}
	}
 
	public void showMoreView() {
		if (mMoreButton != null) {
			mMoreButton.setVisibility(View.VISIBLE);
		}
	}
 
	public void hideMoreView() {
		if (mMoreButton != null) {
			mMoreButton.setVisibility(View.INVISIBLE);
		}
	}
 
	private void initView() {
		if (mView == null) {
			mInflater = LayoutInflater.from(getContext());
			// The layout is inflated with a null parent and then added with explicit LayoutParams
			// that fill the toolbar and center it horizontally.
			mView = mInflater.inflate(R.layout.rqftoolbar, null);
			mBackButton = (ImageButton) mView
					.findViewById(R.id.toolbar_backButton);
			mTextTitle = (TextView) mView.findViewById(R.id.toolbar_title);
			mMoreButton = (ImageButton) mView
					.findViewById(R.id.toolbar_moreButton);
			tv_commit=(TextView)mView.findViewById(R.id.toolbar_tv_commit);
			Toolbar.LayoutParams params = new Toolbar.LayoutParams(
					Toolbar.LayoutParams.MATCH_PARENT,
					Toolbar.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
			addView(mView, params);
		}
	}

	public void showCommitView(){
		// isShown is also false when an ancestor is hidden or the view is detached. In those cases
		// VISIBLE is still set on the text itself.
		if(!tv_commit.isShown()){
			tv_commit.setVisibility(VISIBLE);
		}

	}

}
