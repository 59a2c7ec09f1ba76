/*
 * Fragment screen that collects an Alipay account, an account name and three images (an account
 * screenshot, an ID card front and a bank card front), then posts them as Base64 strings to the
 * withdrawal-account endpoint. init wires the click and text listeners and shows a two-step guide
 * image on first entry. When DatasManager holds a previous submission whose status is neither
 * empty nor "0", init prefills the form through setBIndedInfo. getTextInfo enables submit once
 * both texts are non-empty and all three uri fields are set, and it reruns after every edit, image
 * pick and remote image load. Picked images come back through onActivityResult under request codes
 * 2, 21 and 22, which match the three click targets.
 */
package com.selveren.pcr.ui.fragment.bandacount;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selveren.pcr.R;
import com.selveren.pcr.bean.Temp;
import com.selveren.pcr.bean.demo.FileBean;
import com.selveren.pcr.common.DatasManager;
import com.selveren.pcr.netwrok.OkHttpHelper;
import com.selveren.pcr.netwrok.SpotsCallBack;
import com.selveren.pcr.ui.activity.personinfo.WithCashDetailActivity;
import com.selveren.pcr.ui.fragment.BaseFragment;
import com.selveren.pcr.ui.widget.MyLinearLayout;
import com.selveren.pcr.ui.widget.ZProgressHUD;
import com.selveren.pcr.ui.widget.albumutiple.LocalImageHelper;
import com.selveren.pcr.ui.widget.albumutiple.ui.LocalAlbum;
import com.selveren.pcr.utils.ActivUtils;
import com.selveren.pcr.utils.Constant;
import com.selveren.pcr.utils.CustomDialogUtils;
import com.selveren.pcr.utils.DisplayUtils;
import com.selveren.pcr.utils.MyImageLoad;
import com.selveren.pcr.utils.RunUIToastUtils;
import com.selveren.pcr.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

/**
 * @description: 支付宝账户绑定
 */
public class BindAlipayFragment extends BaseFragment implements View.OnClickListener {
	@BindView(R.id.ed_ali_account)
	EditText edAliAccount;
	@BindView(R.id.ed_ali_name)
	EditText edAliName;
	@BindView(R.id.sdv_upload_image)
	ImageView imageView;
	@BindView(R.id.submit_examine)
	Button submitExamine;
	/**
	 * Not bound by ButterKnife: init finds these inside v_screenshot1 and v_screenshot2, because
	 * each of those holds its own sdv_upload_image view.
	 */
	ImageView imageView1;
	ImageView imageView2;
	@BindView(R.id.tv_show_examples)
	TextView tvShowExamples;
	@BindView(R.id.tv_coures1)
	TextView tv_coures1;
	@BindView(R.id.tv_wrong)
	TextView tv_wrong;
	@BindView(R.id.iv_guid)
	ImageView iv_guid;
	/**
	 * getTextInfo checks only the uri fields, so a non-null uri marks that image as present. The
	 * bitmaps are what commitAliAccount actually encodes, and the url fields hold the file paths
	 * the bitmaps are decoded from.
	 */
	private Uri uri, uri1, uri2;
	private String url, url1, url2;
	private Bitmap bitmap, bitmap1, bitmap2;
	View view;
	/**
	 * name comes from setArgument. typedName keeps the typed name so onSuccess can store it.
	 */
	private String name, typedName;
	private OkHttpHelper helper;
	private SpotsCallBack<Temp> spotsCallBack;
	private SpotsCallBack<FileBean> filecallback;
	@BindView(R.id.input_area)
	MyLinearLayout input_area;
	@BindView(R.id.v_screenshot1)
	View v_screenshot1;
	@BindView(R.id.v_screenshot2)
	View v_screenshot2;
	private ArrayList<Integer> gimages;
	/**
	 * Index of the next guide image. The first tap on the guide shows gimages.get(1) and moves
	 * this to 2, and any later tap hides the guide.
	 */
	private int clicktime = 1;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.fragment_bind_alipay, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void init() {
		//初始化引导图片
		gimages=new ArrayList<>();
		gimages.add(R.drawable.guide_alipay1);
		gimages.add(R.drawable.guide_alipay2);
		initToolbar();
		// 是否是第一次进入
		Constant.isFirst=DisplayUtils.isFirstEnter(getContext(),"BandAlipayFragment");
		if (Constant.isFirst==true){
			iv_guid.setVisibility(View.VISIBLE);
			DisplayUtils.setGuided(getContext(),"BandAlipayFragment");
		}else {
			iv_guid.setVisibility(View.GONE);
		}

		iv_guid.setOnClickListener(this);
		// A name given through setArgument is filled in and locked, so no watcher is attached to
		// that field.
		if (!StringUtils.isEmpty(name)) {
			edAliName.setText(name);
			edAliName.setEnabled(false);
		} else {
			checkEditInfo(edAliName);
		}
		tvShowExamples.setOnClickListener(this);
		tv_coures1.setOnClickListener(this);
		checkEditInfo(edAliAccount);
		// Starts gray, and getTextInfo at the end of init decides the real state.
		submitExamine.setBackgroundResource(R.drawable.gray_bg_shap);
		imageView1 = v_screenshot1.findViewById(R.id.sdv_upload_image);
		((TextView) v_screenshot1.findViewById(R.id.text)).setText("身份证正面照");
		imageView2 = v_screenshot2.findViewById(R.id.sdv_upload_image);
		((TextView) v_screenshot2.findViewById(R.id.text)).setText("银行卡正面照");
		imageView.setOnClickListener(this);
		v_screenshot1.setOnClickListener(this);
		v_screenshot2.setOnClickListener(this);
		submitExamine.setOnClickListener(this);
		// helper must be set before any submit, because commitAliAccount reads its params from it.
		helper = OkHttpHelper.getInstance();
		getTextInfo();
		// An empty status or "0" means there is no earlier binding, so the form stays blank. Any
		// other status loads the earlier submission.
		if (DatasManager.getInstance().alipayBean != null) {
			if (StringUtils.isEmpty(DatasManager.getInstance().alipayBean.getBinding_status())) {

			} else if (!DatasManager.getInstance().alipayBean.getBinding_status().equals("0")) {
				setBIndedInfo();
			}
		}
	}

	/**
	 * 加载已提交的绑定信息
	 */
	private void setBIndedInfo() {
		// Each of the three loads sets its bitmap and uri only when the image arrives, then reruns
		// getTextInfo, so submit can enable after the last one in any order. The bitmap is taken
		// from the BitmapDrawable so a resubmission can encode the server's images without picking
		// them again.
		Glide.with(getContext())
				.load(Uri.parse(Constant.IMAGE_URL + DatasManager.getInstance().alipayBean.getId_card_img()))
				.into(new SimpleTarget<Drawable>() {
					@Override
					public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
						bitmap1 = ((BitmapDrawable) resource).getBitmap();
						imageView1.setImageBitmap(bitmap1);
						uri1 = Uri.parse(Constant.IMAGE_URL + DatasManager.getInstance().alipayBean.getId_card_img());
						getTextInfo();
					}
				});
		Glide.with(getContext())
				.load(Uri.parse(Constant.IMAGE_URL + DatasManager.getInstance().alipayBean.getBank_card_img()))
				.into(new SimpleTarget<Drawable>() {
					@Override
					public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
						bitmap2 = ((BitmapDrawable) resource).getBitmap();
						imageView2.setImageBitmap(bitmap2);
						uri2 = Uri.parse(Constant.IMAGE_URL + DatasManager.getInstance().alipayBean.getBank_card_img());
						getTextInfo();
					}
				});

		Glide.with(getContext())
				.load(Uri.parse(Constant.IMAGE_URL + DatasManager.getInstance().alipayBean.getImg_url()))
				.into(new SimpleTarget<Drawable>() {
					@Override
					public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
						bitmap = ((BitmapDrawable) resource).getBitmap();
						imageView.setImageBitmap(bitmap);
						uri = Uri.parse(Constant.IMAGE_URL + DatasManager.getInstance().alipayBean.getImg_url());
						getTextInfo();
					}
				});
		// The watcher added in init is already attached, so setting this text also reruns
		// getTextInfo.
		edAliAccount.setText(DatasManager.getInstance().alipayBean.getAlipay_account());
		// 0默认（没有绑定信息） 1通过了，2待审核 3审核没有通过
		if (DatasManager.getInstance().alipayBean.getBinding_status().equals("3")) {
			if (!StringUtils.isEmpty(DatasManager.getInstance().alipayBean.getCheck_reason())) {
				tv_wrong.setVisibility(View.VISIBLE);
				tv_wrong.setText("审核不通过原因：\n" + DatasManager.getInstance().alipayBean.getCheck_reason());
			}
			input_area.setIntercept(false);
			submitExamine.setVisibility(View.VISIBLE);
		} else if (DatasManager.getInstance().alipayBean.getBinding_status().equals("2")) {
			input_area.setIntercept(true);
			submitExamine.setVisibility(View.GONE);
		}
	}

	private void checkEditInfo(EditText edit_info) {
		edit_info.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reruns the submit check on every edit.
				getTextInfo();
			}
		});
	}


	private void initToolbar() {
		((WithCashDetailActivity) getActivity()).getToolbar().setTitle("账户管理");
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is read from the LocalImageHelper singleton, not from data or resultCode. The
		// resultOk flag is reset so one pick is not handled twice, and pickedImage is cleared
		// after use. Code 2 is the account screenshot, 21 the ID card and 22 the bank card.
		switch (requestCode) {
			case 2:
				if (LocalImageHelper.getInstance().isResultOk()) {
					LocalImageHelper.getInstance().setResultOk(false);
					//获取选中的图片
					imageView = view.findViewById(R.id.sdv_upload_image);
					if (LocalImageHelper.pickedImage != null) {
						// The thumbnail URI is turned into a real file path, which getSmallBitmap
						// decodes into the bitmap that is later uploaded. The uri itself only
						// marks presence and fills the preview.
						uri = Uri.parse(LocalImageHelper.pickedImage.getThumbnailUri());
						url = StringUtils.getRealPathFromUri(getContext(), uri);
						bitmap = MyImageLoad.getSmallBitmap(url);
						imageView.setImageURI(uri);
					}
					LocalImageHelper.pickedImage = null;
					getTextInfo();
				}
				break;
			case 21:
				if (LocalImageHelper.getInstance().isResultOk()) {
					LocalImageHelper.getInstance().setResultOk(false);
					//获取选中的图片
					if (LocalImageHelper.pickedImage != null) {
						uri1 = Uri.parse(LocalImageHelper.pickedImage.getThumbnailUri());
						url1 = StringUtils.getRealPathFromUri(getContext(), uri1);
						bitmap1 = MyImageLoad.getSmallBitmap(url1);
						imageView1.setImageURI(uri1);
					}
					LocalImageHelper.pickedImage = null;
					getTextInfo();
				}
				break;
			case 22:
				if (LocalImageHelper.getInstance().isResultOk()) {
					LocalImageHelper.getInstance().setResultOk(false);
					//获取选中的图片
					if (LocalImageHelper.pickedImage != null) {
						uri2 = Uri.parse(LocalImageHelper.pickedImage.getThumbnailUri());
						url2 = StringUtils.getRealPathFromUri(getContext(), uri2);
						bitmap2 = MyImageLoad.getSmallBitmap(url2);
						imageView2.setImageURI(uri2);
					}
					LocalImageHelper.pickedImage = null;
					getTextInfo();
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getTextInfo() {
		String ali_account = edAliAccount.getText().toString().trim();
		String ali_name = edAliName.getText().toString().trim();
		if (StringUtils.isEmpty(ali_account) || StringUtils.isEmpty(ali_name) || uri == null || uri1 == null || uri2 == null) {
			submitExamine.setBackgroundResource(R.drawable.gray_bg_shap);
			submitExamine.setEnabled(false);
		} else {
			submitExamine.setBackgroundResource(R.drawable.backgroud_button_selector);
			submitExamine.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_guid:
				// gimages.get(clicktime) relies on clicktime being 1 here, which is index 1, the
				// second guide image.
				if (clicktime==1){
					iv_guid.setImageResource(gimages.get(clicktime));
					clicktime++;
				}else {
					iv_guid.setVisibility(View.GONE);
				}
				break;
			case R.id.sdv_upload_image:
				Intent one = new Intent(getActivity(), LocalAlbum.class);
				// isSingle asks the album for one image. The request code passed here picks the
				// branch in onActivityResult.
				one.putExtra("isSingle", true);
				startActivityForResult(one, 2);
				break;
			case R.id.submit_examine:
				// When offline, only a toast is shown and nothing is sent.
				if (ActivUtils.checkNet(getActivity())) {
					commitAliAccount();
				} else {
					RunUIToastUtils.setToast(R.string.check_net);
				}
				break;

			case R.id.tv_show_examples:
				// Both links open H5 pages under BASE_URL.
				ActivUtils.setWebH5(getActivity(), Constant.BASE_URL + "H5/bindAli");
				break;
			case R.id.tv_coures1:
				ActivUtils.setWebH5(getActivity(), Constant.BASE_URL + "H5/identify");
				break;
			case R.id.v_screenshot1:
				Intent two = new Intent(getActivity(), LocalAlbum.class);
				two.putExtra("isSingle", true);
				startActivityForResult(two, 21);
				break;
			case R.id.v_screenshot2:
				Intent three = new Intent(getActivity(), LocalAlbum.class);
				three.putExtra("isSingle", true);
				startActivityForResult(three, 22);
				break;
		}
	}


	private void commitAliAccount() {
		HashMap map = helper.getParams();
		map.put("user_id", DatasManager.getInstance().getUser().getUser_id());
		map.put("alipay_account", edAliAccount.getText().toString().trim());
		if (!StringUtils.isEmpty(name)) {
			map.put("account_name", name);
		} else {
			typedName = edAliName.getText().toString().trim();
			map.put("account_name", typedName);
		}
		map.put("account_type", "alipay");
		// Each bitmap comes either from a local pick or from a Glide load in setBIndedInfo.
		map.put("alipay_img", MyImageLoad.Bitmap2StrByBase64(bitmap));
		map.put("id_card_img", MyImageLoad.Bitmap2StrByBase64(bitmap1));
		map.put("bank_card_img", MyImageLoad.Bitmap2StrByBase64(bitmap2));
		// account_id is sent only when the status is "3", a rejected submission sent again.
		if (DatasManager.getInstance().alipayBean != null) {
			if (StringUtils.isEmpty(DatasManager.getInstance().alipayBean.getBinding_status())) {

			} else if (DatasManager.getInstance().alipayBean.getBinding_status().equals("3")) {
				map.put("account_id", DatasManager.getInstance().alipayBean.getAccount_id());
			}
		}
		// This HUD is shown here and dismissed in both onSuccess and onError. loadDialog, passed
		// to SpotsCallBack, is a different object from it.
		final ZProgressHUD dialog = new ZProgressHUD(getContext());
		dialog.show();
		spotsCallBack = new SpotsCallBack<Temp>(getActivity(), loadDialog) {
			@Override
			public void onSuccess(Response response, Temp temp) {
				// Dismissed before the isAdded check, so the HUD closes even when the fragment has
				// left.
				dialog.dismiss();
				// An answer that arrives after the user left the screen has no screen to show on.
				if (!isAdded()) return;
				if (temp == null) {
					RunUIToastUtils.setToast(R.string.loadError);
				} else {
					// "0001" means accepted: the submitted name is saved as the user's bank name
					// and a dialog of type 132 is shown. "2222" shows the same-user-login dialog
					// (type 134). Any other code toasts the server message, or a generic server
					// error when there is none.
					if (!StringUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode().equals("0001")) {
						if (!StringUtils.isEmpty(name)) {
							DatasManager.getInstance().getUser().setBankName(name);
						} else {
							DatasManager.getInstance().getUser().setBankName(typedName);
						}
						CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.commit_acc_info)).
								setDialogType(getActivity(), 132).
								builds(2f, true);
					} else if (!StringUtils.isEmpty(temp.getResBusCode()) && temp.getResBusCode().equals("2222")) {
						CustomDialogUtils.getInstance().setDialogMessage(getString(R.string.sameuserlogin)).
								setDialogType(getActivity(), 134).
								builds(1.5f, true);
					} else if (!StringUtils.isEmpty(temp.getResultMessage())) {
						RunUIToastUtils.setToast(temp.getResultMessage());
					} else {
						RunUIToastUtils.setToast(R.string.serverError);
					}
				}
			}

			@Override
			public void onError(Response response, int code, Exception e) {
				dialog.dismiss();
				RunUIToastUtils.setToast(R.string.netError);
			}
		};
		// The post is asynchronous, and its result arrives later through spotsCallBack.
		helper.post(Constant.BASE_URL + "member/withdrawal_add", map, spotsCallBack);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the fragment's references to the callbacks. A request already posted is not
		// cancelled here; its answer is ignored once the fragment is detached.
		if (spotsCallBack != null) {
			spotsCallBack = null;
		}
		if (filecallback != null) {
			filecallback = null;
		}
	}

	/**
	 * For the name to be prefilled and locked, this must be called before init. Called later, it
	 * still changes the account_name sent by commitAliAccount.
	 */
	public void setArgument(String name) {
		this.name = name;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking start and end are paired across onResume and onPause.
		MobclickAgent.onPageStart(getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
	}

}
