/*
 * Shows the platform's gift packs. onCreate fetches /gift/list with the current token and, when
 * PlatformHttp accepts the answer, fills the list view with one two-line text row per entry.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldatra.paysdk.bean.LoginInfoManager;
import com.weldatra.paysdk.http.PlatformHttp;
import com.weldatra.paysdk.utils.MCHInflaterUtils;
import com.weldatra.paysdk.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 礼包中心：平台的礼包列表，每行礼包名和内容
 */
public class MCGiftsCenterActivity extends Activity {
	ListView lvGifts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MCHInflaterUtils.getLayout(this, "activity_mch_giftcenter"));
		TextView title = (TextView) findViewById(MCHInflaterUtils.getControl(
				this, "tv_mch_header_title"));
		title.setText("礼包中心");
		ImageView back = (ImageView) findViewById(MCHInflaterUtils.getControl(
				this, "iv_mch_header_back"));
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lvGifts = (ListView) findViewById(MCHInflaterUtils.getControl(this,
				"lv_gifts_center"));

		Map<String, String> params = new HashMap<String, String>();
		params.put("token", LoginInfoManager.getInstance().getToken());
		PlatformHttp.request("/gift/list", params, new PlatformHttp.Callback() {

			@Override
			public void onResult(JSONObject json) {
				// On a rejected answer the server's failure text is shown and the list is left
				// without an adapter.
				if (!PlatformHttp.isOk(json)) {
					ToastUtil.showToast(MCGiftsCenterActivity.this,
							PlatformHttp.failMessage(json));
					return;
				}
				ArrayList<String> gifts = new ArrayList<String>();
				JSONArray list = json.optJSONArray("list");
				// A missing list array is treated as empty rather than as an error.
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject gift = list.optJSONObject(i);
					// Each row is name and desc joined by a newline; a missing key gives an empty
					// line.
					gifts.add(gift.optString("name") + "\n" + gift.optString("desc"));
				}
				// An empty result shows the toast and still gets an empty adapter below.
				if (gifts.isEmpty()) {
					ToastUtil.showToast(MCGiftsCenterActivity.this, "暂无礼包");
				}
				// simple_list_item_1 shows the string in one TextView, so the newline renders as
				// two lines.
				lvGifts.setAdapter(new ArrayAdapter<String>(MCGiftsCenterActivity.this,
						android.R.layout.simple_list_item_1, gifts));
			}
		});
	}
}
