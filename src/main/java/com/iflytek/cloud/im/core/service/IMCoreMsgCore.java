/*
 * Turns each long-connection packet into typed message objects, stores them through
 * IMCoreDbManager and hands them to registered listeners. dispatchMsg parses the packet body,
 * packs cmd, service type, content and full body into a Bundle, and posts it to a MsgHandler on
 * the main looper, so routing and storage run on the main thread. MsgHandler routes by service
 * type: personal messages go to handleMsgByCmd, group notifications go to parseGroupMsg then
 * postGroupMsg and a seq update, AV control bodies go to postAvControlMsg, and system
 * notifications go to handleSystemMsg. Listener callbacks are posted again to the main looper.
 * Both init and IMCoreDbManager.init must have run before packets arrive, since the handlers reach
 * both singletons.
 */
package com.iflytek.cloud.im.core.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.cloud.im.core.entity.RequestBuilder;
import com.iflytek.cloud.im.core.entity.packet.MsgPacket;
import com.iflytek.cloud.im.core.exception.HttpException;
import com.iflytek.cloud.im.core.util.LogDebug;
import com.iflytek.cloud.im.core.util.NetworkUtil;
import com.iflytek.cloud.im.core.util.http.HttpClient;
import com.iflytek.cloud.im.entity.msg.ACKMsg;
import com.iflytek.cloud.im.entity.msg.CommonMsgContent;
import com.iflytek.cloud.im.entity.msg.GroupNotifyMsg.GroupMsgContent;
import com.iflytek.cloud.im.entity.msg.GroupNotifyMsg.GroupNotifyKickMsg;
import com.iflytek.cloud.im.entity.msg.GroupNotifyMsg.GroupRemoveGroupMsg;
import com.iflytek.cloud.im.entity.msg.ImMessage;
import com.iflytek.cloud.im.entity.msg.MessageConstant;
import com.iflytek.cloud.im.entity.msg.MessageContent;
import com.iflytek.cloud.im.entity.msg.OtherSideReadedNotifyMsg;
import com.iflytek.cloud.im.entity.msg.ReadedReceiptMsg;
import com.iflytek.cloud.im.entity.msg.SystemMsgContent;
import com.iflytek.cloud.im.entity.msg.TipMsg;
import com.iflytek.cloud.im.listener.AvControlMsgListener;
import com.iflytek.cloud.im.listener.MsgListener;
import com.iflytek.cloud.im.listener.SendMessageCallback;
import com.iflytek.cloud.im.utils.ParseMsg;
import com.iflytek.sunflower.FlowerCollector;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message core, deals all of the messages and forwards to others.  <br>
 * 负责解析协议和和处理协议分发的业务:判定本次消息类型，判完成到达消息的存库 <br>
 */
public class IMCoreMsgCore {

    private MsgListener msgListener;

    private AvControlMsgListener avControlListener;

    private Context context;

    /**
     * Main-looper handler used only to deliver listener callbacks, so listeners always run on the
     * main thread.
     */
    private Handler handler;

    private static IMCoreMsgCore instance;

    public static void init(Context context){
        // Every call replaces the instance, dropping any listeners set on the previous one.
        instance = new IMCoreMsgCore(context);
    }

    public static IMCoreMsgCore getInstance(){
        return instance;
    }

    private IMCoreMsgCore(Context context) {
        LogDebug.d("IMCoreHanleMsgCore", "create IMCoreHanleMsgCore");
        this.context = context;

        // init handler
        initHandler();
    }

    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * dispatch the long conn message
     * @param packet the long conn packet
     */
    public void dispatchMsg(MsgPacket packet) {
        // A body that fails to parse is logged and the packet is dropped.
        ImMessage imMsg = null;
        try {
            imMsg = ParseMsg.parse2MsgFromJson(packet.getBody());
        } catch (JSONException e) {
            LogDebug.e("IMCoreHanleMsgCore", "onArrived Parse msg from packge failed", e);
            e.printStackTrace();
            return;
        }

        try {
            int cmd = imMsg.getCmd();
            int sType  =  imMsg.getServiceType();
            String content = imMsg.getContent();
            // Packets with empty content are dropped silently and record no analytics event.
            if (TextUtils.isEmpty(content)) {
                // nothing to handle
            } else {
                // A new handler is made per packet. The work runs later on the main thread, so
                // this method returns before the message is stored or posted.
                MsgHandler msgHandler = new MsgHandler(Looper.getMainLooper());
                Bundle bundle = new Bundle();
                Message msg = msgHandler.obtainMessage();
                bundle.putString("content", content);
                bundle.putInt("cmd", cmd);
                bundle.putInt("serviceType", sType);
                // The full body travels alongside content because AV control messages forward the
                // whole body.
                bundle.putString("body", packet.getBody()); // serviceType 3 使用完整的body
                msg.setData(bundle);
                msg.sendToTarget();

                // The arrival event is recorded after queuing, with cmd and service type as
                // strings.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("msg_arrive_cmd", String.valueOf(cmd));
                map.put("msg_arrive_stype", String.valueOf(sType));
                FlowerCollector.onEvent(context, "msg_arrive", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set message listener
     * @param msgReceiveListener message listener
     */
    public void setMsgListener(MsgListener msgReceiveListener) {
        // A null listener is refused with an exception. Both postMsg and postGroupMsg require this
        // listener.
        if (null == msgReceiveListener) {
            throw new NullPointerException("长连接的消息监听不能为空");
        }
        this.msgListener = msgReceiveListener;
    }

    public void setAvControlMsgListener(AvControlMsgListener listener) {
        // A null listener is only logged and leaves any earlier listener in place.
        if (null == listener) {
            LogDebug.i("IMCoreHanleMsgCore", "avcontrol msg listener was null");
        } else {
            this.avControlListener = listener;
        }
    }

    public void postMsg(final MessageContent content) {
        // Throws when no listener is set, before anything is queued. Callers such as
        // handleMsgByCmd have already written to the database by then.
        if (null == msgListener) {
            LogDebug.e("IMCoreHanleMsgCore", "mMsgReceiveListener 为null---->");
            throw new NullPointerException("消息监听器为空");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                msgListener.onMsg(content);
            }
        });
    }

    /**
     * 按cmd处理个人消息
     */
    public void handleMsgByCmd(int cmd, String content) {
        switch (cmd) {
            case MessageConstant.MESSAGE_CMD_MSG_DATA: // 一般消息
                try {
                    LogDebug.d("IMCoreHanleMsgCore", "notifyNormalMsg: msgcontent:" + content);
                    CommonMsgContent msg = ParseMsg.parse2CommonContent(content);
                    // Messages that fail this check are neither stored nor posted, and no seq id
                    // is recorded. Only the auto reply is sent.
                    if(shouldSendErrorMsg(msg, content)) {
                        sendErrorMsgRequest(content); //发送自动回复
                    } else {
                        // Messages from others stay in state 3. The current user's own messages,
                        // when echoed back, are stored as read and sent.
                        msg.setState(3); // received on this time

                        if (!msg.getSender().equals(ImClientCommon.getUid())) {
                            msg.setState(3); //被接收到
                        } else {
                            msg.setHasRead(MessageConstant.MESSAGE_CONTENT_READED);
                            msg.setState(MessageConstant.MESSAGE_CONTENT_SEND_DONE); //本人发送的消息被同步了
                        }

                        LogDebug.d("IMCoreHanleMsgCore", "new message arriv :" + msg.local2String());

                        // Save, seq update and listener post happen in this order, so the stored
                        // row exists before the app sees the message.
                        IMCoreDbManager.getInstance().saveMessage(msg);

                        IMCoreDbManager.getInstance().updateSeqId(msg, false);

                        postMsg(msg);
                    }
                } catch (JSONException e) {
                    LogDebug.e("IMCoreHanleMsgCore", "notify Msg data failed");
                }
                break;
            case MessageConstant.MESSAGE_CMD_MSG_DATA_ACK: // 服务器 ack, 消息发送成功，并成功入库.

                ACKMsg ack = ParseMsg.parse2Ack(content);

                // The sent row is updated first. The message is then read back by id, so
                // updateSeqId gets the stored copy. A null from getMessage leaves the seq tables
                // unchanged.
                IMCoreDbManager.getInstance().updateSentMsg(ack);

                IMCoreDbManager.getInstance().updateSeqId(IMCoreDbManager.getInstance().getMessage(ack.getCMsgID()), false);

                // The send callback fires last, after the database reflects the ack.
                handleAckMsg(ack);

                break;
            case MessageConstant.MESSAGE_CMD_MSG_READ_RECEIPT: // 对方已读消息/消息回执
                try {
                    ReadedReceiptMsg receipt = ParseMsg.parse2ReadedReceiptMsg(content);
                    // The receipt is posted whether or not the read-state update succeeded. Only
                    // the log line differs.
                    if (IMCoreDbManager.getInstance().updateReadState(receipt.getSender(), receipt.getSeqID())) {
                        LogDebug.d("IMCoreHanleMsgCore", "update read success");
                    } else {
                        LogDebug.d("IMCoreHanleMsgCore", "update read fail");
                    }

                    postMsg(receipt);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case MessageConstant.MESSAGE_CMD_READED_NOTIFY_MSG: // 对方已读通知
                try {
                    OtherSideReadedNotifyMsg receipt = ParseMsg.parse2OtherSideReadedNotifyMsg(content);
                    // A null parse result is skipped, with no update and no post.
                    if (receipt != null) {
                        IMCoreDbManager.getInstance().updateOtherSideRead(receipt.getSender(), receipt.getUpdateSeqID());

                        postMsg(receipt);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case MessageConstant.MESSAGE_CMD_TIP_MSG: // 提示消息
                try {
                    TipMsg msg = ParseMsg.parse2TipMsg(content);

                    // The offset is applied before saving, so the stored and the posted message
                    // carry the shifted type. Tip messages update no seq id.
                    msg.setTipType(msg.getTipType() + MessageConstant.MESSAGE_TIP_MSG_BASE_TYPE);  // 所有type加100;

                    // 保存
                    IMCoreDbManager.getInstance().saveMessage(msg);
                    postMsg(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    public void postAvControlMsg(final String content){
        // The AV listener is optional: without one the body is dropped.
        if (null == avControlListener) {
            LogDebug.i("IMCoreHanleMsgCore", "AVcontrol 消息监听器为空");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                avControlListener.onMsg(content);
            }
        });
    }

    public void postGroupMsg(final GroupMsgContent content){
        // Same rule as postMsg: a missing listener throws before anything is queued, after
        // parseGroupMsg has already saved the notification.
        if (null == msgListener) {
            LogDebug.e("IMCoreHanleMsgCore", "mMsgReceiveListener 为null---->");
            throw new NullPointerException("消息监听器为空");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                msgListener.onMsg(content);
            }
        });
    }

    /**
     * 处理群消息
     */
    public GroupMsgContent parseGroupMsg(String content, int gMsgType) {
        // gMsgType is the packet's cmd. A null parse returns null and nothing is saved. Otherwise
        // the notification is stamped unhandled and received, saved, and returned for posting.
        GroupMsgContent groupMessage = ParseMsg.parse2GroupMsgContent(content, gMsgType);
        if (groupMessage == null) {
            return null;
        } else {
            groupMessage.setgMsgType(gMsgType);
            groupMessage.setHandleStatus(MessageConstant.MESSAGE_CONTENT_UNHANDLED);    // 未处理
            groupMessage.setState(3);

            if (groupMessage instanceof GroupNotifyKickMsg) {
                String kicked = ((GroupNotifyKickMsg) groupMessage).getKicked();
                // The group is removed only when the kicked user is the current one. Kicks of
                // others just save the notification.
                if (kicked.equals(ImClientCommon.getUid())) {   // 踢了自己：删除该群
                    IMCoreDbManager.getInstance().hasConversation(groupMessage.getGid());
                    // 删除群
                    IMCoreDbManager.getInstance().removeGroup(groupMessage.getGid());
                }
            } else if(groupMessage instanceof GroupRemoveGroupMsg) {
                // 删除群
                IMCoreDbManager.getInstance().removeGroup(groupMessage.getGid());
                IMCoreDbManager.getInstance().hasConversation(groupMessage.getGid());
            }
            // Every parsed notification is saved, including kick and disband ones whose group was
            // removed above.
            IMCoreDbManager.getInstance().saveGroupMsg(groupMessage);
            return groupMessage;
        }
    }

    /**
     * 处理系统通知消息
     */
    public void handleSystemMsg(String body) {
        SystemMsgContent msg = null;
        try {
            msg = ParseMsg.parse2SystemMsgContent(body);
            // Posted only when addressed to the current user. System messages are never stored
            // here.
            if (ImClientCommon.getUid().equals(msg.getReceiver())) {
                postMsg(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleAckMsg(ACKMsg ack) {
        // Only sends with a registered callback are completed. The request is removed from the
        // pending queue before success is reported.
        SendMessageCallback listener = ImClientCommon.sendCallbacks.get(ack.getCMsgID());
        if (listener != null) {
            ImClientCommon.requestQueue.remove(ack.getCMsgID());
            ImClientCommon.postSendSuccess(listener, ack.getCMsgID(), ack.getSeqID());
        }
    }

    /**
     * 判定是否需要发送errorMessage ?
     *1. 单聊消息
     *2. 接受者非本人
     */
    private boolean shouldSendErrorMsg(CommonMsgContent common, String msgcontent) {
        // Only recvType 1 messages are checked, by comparing the raw JSON's sendee with the
        // current uid. For example, sendee u2 while logged in as u1 gives true. Unparsable content
        // gives false.
        if(common.getRecvType() == 1) {
            JSONObject json = null;
            try {
                json = new JSONObject(msgcontent);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            String sendee = json.optString("sendee");
            if(! ImClientCommon.getUid().equals(sendee)) {
                return true;
            }
        }
        return false;
    }

    private void sendErrorMsgRequest(final String msgcontent) {
        // Runs on its own thread because handleMsgByCmd is reached on the main looper, where
        // Android forbids network calls. The request is addressed to the original sendee. Its last
        // argument is chosen by whether a network is available.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String sendee = null;
                try {
                    sendee = new JSONObject(msgcontent).getString("sendee");
                    String response = HttpClient.post(RequestBuilder.buildSystemNotifyRequest(sendee, 1, 2,
                            NetworkUtil.isNetworkAvailable(context) ? 3:1));

                    // Only a ret of 0 is logged. Other results, JSON errors and HTTP errors are
                    // only printed.
                    if (response != null) {
                        JSONObject json = new JSONObject(response);
                        int retValue = json.getInt("ret");
                        if (retValue == 0) {
                            LogDebug.d("IMCoreHanleMsgCore", "sendErrorMsgRequest successed");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (HttpException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private class MsgHandler extends Handler {

        public MsgHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int serviceType = bundle.getInt("serviceType");
            String content = bundle.getString("content");
            int cmd = bundle.getInt("cmd");

            // A zero cmd, a zero service type or empty content drops the message. A missing Bundle
            // key reads as 0 or null, so an incomplete bundle is dropped too.
            if (cmd == 0 || serviceType == 0 || TextUtils.isEmpty(content)) {
                return;
            }

            switch (serviceType) {
                case MessageConstant.MESSAGE_SERVICE_TYPE_MSG: //个人
                    IMCoreMsgCore.getInstance().handleMsgByCmd(cmd, content);
                    break;
                case MessageConstant.MESSAGE_SERVICE_TYPE_GROUP: // 群通知
                    GroupMsgContent groupMessage = IMCoreMsgCore.getInstance().parseGroupMsg(content, cmd);
                    if (groupMessage != null) {
                        // Listeners get the notification before the group-notify seq id is
                        // advanced.
                        IMCoreMsgCore.getInstance().postGroupMsg(groupMessage);
                        IMCoreDbManager.getInstance().updateSeqId(groupMessage, true);
                    }
                    break;
                case MessageConstant.MESSAGE_SERVICE_TYPE_AVCONTROL: // AV控制消息，转发完整的body
                    // AV control uses the whole packet body, not the content field.
                    String body = bundle.getString("body");
                    if (!TextUtils.isEmpty(body)) {
                        IMCoreMsgCore.getInstance().postAvControlMsg(body);
                    }
                    break;
                case MessageConstant.MESSAGE_SERVICE_TYPE_SYSTEM_NOTIFY: // 系统通知
                    // Only system-notify cmd 1 is handled. Its content is what handleSystemMsg
                    // parses as the body.
                    if (cmd == 1) {
                        IMCoreMsgCore.getInstance().handleSystemMsg(content);
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
