/*
 * Screen for buying platform coins. The pay button checks the typed amount, shows a waiting dialog
 * and posts an order to /pay/order with the user's token from LoginInfoManager. The single
 * PlatformHttp callback closes the dialog and turns the JSON answer into one toast.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldatra.paysdk.bean.LoginInfoManager;
import com.weldatra.paysdk.dialog.MCTipDialog;
import com.weldatra.paysdk.http.PlatformHttp;
import com.weldatra.paysdk.utils.MCHInflaterUtils;
import com.weldatra.paysdk.utils.ToastUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台币充值：输入金额，订单交给平台计费；未支付的订单不加平台币
 */
public class MCAddPtbMoneyActivity extends Activity {
	EditText edtNumber;
	MCTipDialog payTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MCHInflaterUtils.getLayout(this,
				"activity_mch_add_platform_money"));
		TextView title = (TextView) findViewById(MCHInflaterUtils.getControl(
				this, "tv_mch_header_title"));
		title.setText("平台币充值");
		ImageView back = (ImageView) findViewById(MCHInflaterUtils.getControl(
				this, "iv_mch_header_back"));
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		edtNumber = (EditText) findViewById(MCHInflaterUtils.getControl(this,
				"edt_mch_ptb_number"));
		Button pay = (Button) findViewById(MCHInflaterUtils.getControl(this,
				"btn_mch_addptb"));
		pay.setOnClickListener(payClick);
	}

	OnClickListener payClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			String amount = edtNumber.getText().toString().trim();
			// The amount must be a positive whole number after trimming; e.g. " 20 " passes as
			// "20", while "0" or an empty field stops here with the prompt.
			if (TextUtils.isEmpty(amount) || Integer.parseInt(amount) <= 0) {
				ToastUtil.showToast(MCAddPtbMoneyActivity.this, "请输入充值金额");
				return;
			}
			// Kept in a field so the response callback can close the dialog this click opened.
			payTip = new MCTipDialog.Builder().setMessage("正在提交订单")
					.show(MCAddPtbMoneyActivity.this, getFragmentManager());
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", LoginInfoManager.getInstance().getToken());
			params.put("amount", amount);
			params.put("product_name", "平台币");
			// The amount is appended to the description, e.g. "20" gives 充值平台币20.
			params.put("product_desc", "充值平台币" + amount);
			PlatformHttp.request("/pay/order", params, new PlatformHttp.Callback() {

				@Override
				public void onResult(JSONObject json) {
					// Dismissed first on every outcome; the allowing-state-loss form avoids an
					// exception if the activity state was already saved.
					payTip.dismissAllowingStateLoss();
					// Null means no answer arrived; a status other than 1 shows the server's msg;
					// status 1 still credits nothing unless pay_status is also 1.
					if (json == null) {
						ToastUtil.showToast(MCAddPtbMoneyActivity.this, "网络异常，请稍后再试");
					} else if (json.optInt("status") != 1) {
						ToastUtil.showToast(MCAddPtbMoneyActivity.this, json.optString("msg"));
					} else if (json.optInt("pay_status") == 1) {
						ToastUtil.showToast(MCAddPtbMoneyActivity.this, "充值成功");
					} else {
						ToastUtil.showToast(MCAddPtbMoneyActivity.this, "支付未完成，平台币未到账");
					}
				}
			});
		}
	};
}
