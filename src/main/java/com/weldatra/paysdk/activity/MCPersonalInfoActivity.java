/*
 * Read-only account page, filled once in onCreate from LoginInfoManager, so changes made while it
 * is open appear only when it is recreated.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.weldatra.paysdk.bean.LoginInfoManager;
import com.weldatra.paysdk.utils.MCHInflaterUtils;

/**
 * 账号信息：账号、昵称和绑定的手机
 */
public class MCPersonalInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MCHInflaterUtils.getLayout(this,
				"activity_mch_personal_info"));
		TextView txtAccount = (TextView) findViewById(MCHInflaterUtils
				.getControl(this, "qw_person_nihao"));
		TextView txtNike = (TextView) findViewById(MCHInflaterUtils.getControl(
				this, "txt_mch_nike_name"));
		TextView txtPhone = (TextView) findViewById(MCHInflaterUtils.getControl(
				this, "tv_1"));

		String account = LoginInfoManager.getInstance().getAccount();
		// A guest has an empty account, so the guest's sysid is shown in its place.
		if (TextUtils.isEmpty(account)) {// 游客
			account = LoginInfoManager.getInstance().userInfo.getSysid();
		}
		String phone = LoginInfoManager.getInstance().getPhoneNumber();
		txtAccount.setText("账号：" + account);
		txtNike.setText("昵称：" + LoginInfoManager.getInstance().userInfo.getNikeName());
		// An unbound account, whose phone is empty, shows 未绑定 rather than a bare label.
		txtPhone.setText("手机：" + (TextUtils.isEmpty(phone) ? "未绑定" : phone));
	}
}
