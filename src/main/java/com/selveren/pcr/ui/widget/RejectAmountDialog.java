/*
 * Builds a dialog that asks for an amount in a text field and passes the typed text to a caller
 * callback. Callers set the confirm and cancel listeners on the Builder first, then call create.
 * create wires the buttons from whichever listeners are set at that moment, sizes the window
 * against the screen width and returns the dialog without calling show.
 */
package com.selveren.pcr.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.selveren.pcr.R;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;

public class RejectAmountDialog {
	public static class Builder {
		private Context context;
		/**
		 * Both listeners are read only inside create, so setting them after create has no effect
		 * on a dialog already built.
		 */
		private RejectBtClickListener rejectBtClickListener;
		private DialogInterface.OnClickListener cancel_btnClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setPositiveButton(RejectBtClickListener clickLitener) {
			this.rejectBtClickListener = clickLitener;
			return this;
		}

		public Builder setNegativeButton(DialogInterface.OnClickListener clickLitener) {
			this.cancel_btnClickListener = clickLitener;
			return this;
		}

		/**
		 * widthScale divides the screen width, so values above 1 give a dialog narrower than the
		 * screen.
		 */
		public CustomDialog create(float widthScale) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomDialog dialog = new CustomDialog(context, R.style.mystyle);
			View layout = inflater.inflate(R.layout.layout_reject_return_money_dialog, null);
			final EditText etInput = (EditText) layout.findViewById(R.id.tv_reject_amount);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			if (rejectBtClickListener != null) {
				((Button) layout.findViewById(R.id.confirm_btn))
						.setOnClickListener(new android.view.View.OnClickListener() {
							public void onClick(View v) {
								String content=etInput.getText().toString();
								// Empty input keeps the dialog open and skips the callback. The
								// amount is handed over as raw text and is not parsed here, so any
								// other content reaches rejectBtClick unchanged.
								if(StringUtils.isEmpty(content)){
									RunUIToastUtils.setToast("请输入实际垫付金额");
									return;
								}
								rejectBtClickListener.rejectBtClick(content);
								dialog.dismiss();
							}
						});
			} else {
				((Button) layout.findViewById(R.id.confirm_btn))
						.setOnClickListener(new android.view.View.OnClickListener() {
							// Without a confirm listener the button only closes the dialog, with
							// no empty-input check.
							public void onClick(View v) {
								dialog.dismiss();
							}
						});

			}
			// cancel
			if (cancel_btnClickListener != null) {
				((Button) layout.findViewById(R.id.cancel_btn))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// The callback runs before dismiss and receives the dialog and
								// BUTTON_NEGATIVE, the same arguments a standard DialogInterface
								// negative button passes.
								cancel_btnClickListener.onClick(dialog,
										DialogInterface.BUTTON_NEGATIVE);
								dialog.dismiss();
							}
						});
			} else {
				((Button) layout.findViewById(R.id.cancel_btn))
						.setOnClickListener(new android.view.View.OnClickListener() {
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
			}
			dialog.setContentView(layout);
			// The cast requires the builder's context to be an Activity; any other Context throws
			// ClassCastException here.
			Display d = ((Activity) context).getWindowManager()
					.getDefaultDisplay(); // 为获取屏幕宽、高
			WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
			// A 1080-pixel-wide screen with widthScale 1.5 gives 720. A widthScale of 0 yields
			// Infinity, which the int cast turns into Integer.MAX_VALUE.
			p.width = (int) (d.getWidth() / widthScale); // 宽度设置为屏幕宽度除以 widthScale
			dialog.getWindow().setAttributes(p);

			dialog.setCanceledOnTouchOutside(false); // 用户不可触摸取消

			return dialog;
		}

		public Builder setContentView(View v) {
			return this;
		}
	}
	/**
	 * Called only after StringUtils.isEmpty has rejected the text, and before the dialog is
	 * dismissed.
	 */
	public interface RejectBtClickListener {
		public void rejectBtClick(String amount);
	}

}
