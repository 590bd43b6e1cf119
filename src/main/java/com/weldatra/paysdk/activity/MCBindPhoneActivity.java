/*
 * Screen that binds a phone number to the signed-in account in two steps. One button posts
 * GetCodeProcess for the typed number, and the other posts BindPhoneProcess with the number and
 * the code. Both processes report to the same mHandler, which tells their replies apart by
 * msg.what.
 */
package com.weldatra.paysdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.weldatra.paysdk.bean.LoginInfoManager;
import com.weldatra.paysdk.http.process.BindPhoneProcess;
import com.weldatra.paysdk.http.process.GetCodeProcess;
import com.weldatra.paysdk.utils.MCHInflaterUtils;
import com.weldatra.paysdk.utils.ToastUtil;

/**
 * 绑定手机：手机号和验证码，在平台绑定后记入 LoginInfoManager，以 RESULT_OK 结束
 */
public class MCBindPhoneActivity extends Activity {

	EditText edtPhone;
	EditText edtCode;
	/**
	 * The number captured at the last bind click; the handler stores this value, not the field's
	 * current text, so edits made after clicking do not change what is saved.
	 */
	String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MCHInflaterUtils.getLayout(this,
				"dialog_mch_platform_bindphone"));
		edtPhone = (EditText) findViewById(MCHInflaterUtils.getControl(this,
				"edt_bindphone"));
		edtCode = (EditText) findViewById(MCHInflaterUtils.getControl(this,
				"edt_bindphone1"));
		Button getCode = (Button) findViewById(MCHInflaterUtils.getControl(
				this, "msg_mm"));
		getCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The code request checks only that the number is not empty, and it does not set
				// the phone field.
				String number = edtPhone.getText().toString().trim();
				if (TextUtils.isEmpty(number)) {
					ToastUtil.showToast(MCBindPhoneActivity.this, "请输入手机号");
					return;
				}
				GetCodeProcess process = new GetCodeProcess();
				process.setPhone(number);
				process.post(mHandler);
			}
		});
		Button bind = (Button) findViewById(MCHInflaterUtils.getControl(this,
				"qw_bindphone_bt"));
		bind.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				phone = edtPhone.getText().toString().trim();
				String code = edtCode.getText().toString().trim();
				// The phone is checked before the code, so with both empty only the phone prompt
				// appears.
				if (TextUtils.isEmpty(phone)) {
					ToastUtil.showToast(MCBindPhoneActivity.this, "请输入手机号");
				} else if (TextUtils.isEmpty(code)) {
					ToastUtil.showToast(MCBindPhoneActivity.this, "请输入验证码");
				} else {
					BindPhoneProcess process = new BindPhoneProcess();
					process.setPhone(phone);
					process.setCode(code);
					process.post(mHandler);
				}
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Values other than these four are ignored without a toast.
			switch (msg.what) {
			case 128:
				ToastUtil.showToast(MCBindPhoneActivity.this, "验证码已发送");
				break;
			case 136:
				// The in-memory user is updated so MCPersonalInfoActivity shows the number without
				// a new login; RESULT_OK then goes back to the starting activity.
				LoginInfoManager.getInstance().userInfo.setPhoneNumber(phone);
				ToastUtil.showToast(MCBindPhoneActivity.this, "绑定成功");
				setResult(RESULT_OK);
				finish();
				break;
			case 129:
			case 137:
				// These replies carry their message text in msg.obj as a String.
				ToastUtil.showToast(MCBindPhoneActivity.this, (String) msg.obj);
				break;
			}
		}
	};
}
