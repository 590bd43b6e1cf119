/*
 * Places an order with the platform using the current token, the channel parameters and the order
 * fields, and reports through the Handler whether it is paid. setOrderInfo must be called before
 * post, because every order field is read from that object.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;
import android.os.Message;

import com.weldatra.paysdk.MCApiFactory;
import com.weldatra.paysdk.bean.LoginInfoManager;
import com.weldatra.paysdk.entity.OrderInfo;
import com.weldatra.paysdk.http.PlatformHttp;

import org.json.JSONObject;

import java.util.Map;

/**
 * 下单：订单交给平台计费，订单号为游戏的 ex_no。平台答已支付发 1，未支付或失败发 0（obj 为提示）。
 */
public class PayProcess {
    public static final int PAY_PAID = 1;
    public static final int PAY_FAIL = 0;

    private OrderInfo orderInfo;

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void post(final Handler handler) {
        Map<String, String> params = MCApiFactory.getMCApi().channelParams();
        params.put("token", LoginInfoManager.getInstance().getToken());
        params.put("order_no", orderInfo.getEx_no());
        // The amount is sent as the decimal text of the int from getAmount, so 600 becomes "600".
        params.put("amount", Integer.toString(orderInfo.getAmount()));
        params.put("product_name", orderInfo.getProductName());
        params.put("product_desc", orderInfo.getProductDesc());
        params.put("server", orderInfo.getPlayer_server());
        params.put("role", orderInfo.getPlayer_role());
        params.put("extend", orderInfo.getExtendInfo());
        PlatformHttp.request("/pay/order", params, new PlatformHttp.Callback() {
            @Override
            public void onResult(JSONObject json) {
                Message msg = new Message();
                // Only an OK answer whose pay_status is 1 counts as paid. optInt returns 0 when
                // pay_status is missing, so an OK answer without it is reported as PAY_FAIL.
                if (PlatformHttp.isOk(json) && json.optInt("pay_status") == 1) {
                    msg.what = PAY_PAID;
                } else {
                    msg.what = PAY_FAIL;
                    // The failure text is chosen in order. With no answer it is a fixed network
                    // text. When the answer's status is 1 it is a fixed unpaid text. Otherwise it
                    // is the platform's msg.
                    if (json == null) {
                        msg.obj = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                    } else if (json.optInt("status") == 1) {
                        msg.obj = "\u8ba2\u5355\u672a\u652f\u4ed8";
                    } else {
                        msg.obj = json.optString("msg");
                    }
                }
                handler.sendMessage(msg);
            }
        });
    }
}
