/*
 * Holds the common header of a chat message and converts it to and from org.json objects. The JSON
 * constructor reads a received message. generateFormatMsg builds the outgoing form, and toString
 * returns that form as a string. local2String extends the outgoing form with the read state, send
 * state and send time for local storage. Nothing orders the calls; every method reads or writes
 * the same protected fields.
 */
package com.iflytek.cloud.im.entity.msg;

import com.iflytek.cloud.im.core.util.LogDebug;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageContent implements Serializable{

	protected String sender;//发送人
	protected String receiver;//接收人
	protected int recvType;//消息接收类型 
	protected long sendTime = 0;
	protected String cMsgID;
	/**
	 * Starts at 0, which equals MESSAGE_CONTENT_SEND_UN in MessageConstant.
	 */
	protected int state = 0 ; //消息发送出去的状态
	protected int hasRead; //自己是否已读
	protected int otherSideRead;//对方是否已读
	protected long seqID;
	public MessageContent() {
	}
	public static final String TAG = "MessageContent";
	
	/**
	 * A missing key leaves 0 or an empty string. A null json throws inside the try, is logged,
	 * and leaves every field at its default. The read state comes from readFlag, not from the
	 * read_status that local2String writes. state and otherSideRead are never read here.
	 */
	public MessageContent(JSONObject json){
		try {
			setHasRead(json.optInt("readFlag"));
			setSender(json.optString("from"));
			setReceiver(json.optString("to"));
			setcMsgID(json.optString("cMsgID"));
			setRecvType(json.optInt("recvType"));
			setSendTime(json.optLong("sendTime"));
			setSeqID(json.optLong("seqID"));
		} catch (Exception e) {
			LogDebug.e(TAG, "MessageContent init failed");
		}
	}
	
	public JSONObject generateFormatMsg() throws JSONException
	{
		JSONObject json = new JSONObject();
		
		// A null sender, receiver or cMsgID is left out, because org.json's put with a null value
		// removes the key.
		json.put("from",getSender());
		json.put("recvType", getRecvType());
		json.put("to",getReceiver());
	    json.put("cMsgID", getCMsgID());
		// A seqID of 0 counts as unset and is omitted, so a new message with seqID 0 has no seqID
		// key.
		if(getSeqID() != 0){
			json.put("seqID", getSeqID());
		}
		return json;
	}
	
	@Override
	public String toString()
	{
		String result = null;
		
		JSONObject json = null;
		// On a JSONException the stack trace is printed and null is returned.
		try {
			json = generateFormatMsg();
			if (null != json)
			{
				result = json.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	/**
	 * 转成本地需要存储的格式
	 * @return 本地存储用的JSON字符串，失败时为null
	 */
	public String local2String(){
		String result = null;
		JSONObject json = null;
		// Any JSONException is swallowed and the method returns null.
		try {
			json = generateFormatMsg();
			json.put("read_status", getHasRead());
			json.put("send_state", getState());
			// sendTime appears only in this stored form.
			json.put("sendTime", getSendTime());
			// Written even when 0, unlike in generateFormatMsg, so every stored string has the
			// key.
			json.put("seqID", getSeqID());
			result = json.toString();
		} catch (JSONException e) {
		}
		
		return result;
	}
	
	public void setHasRead(int hasRead) {
		this.hasRead = hasRead;
	}


	public int getHasRead() {
		return hasRead;
	}

	public void setState(int state) {
		this.state = state;
	}

	
	public int getState() {
		return state;
	}

	public long getSendTime() {
		return sendTime;
	}
	public long getSeqID(){
		return seqID;
	}
	public void setSeqID(long seqID){
		this.seqID = seqID;
	}
	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

    public String getSender() {
        return sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public int getRecvType() {
        return recvType;
    }

    public void setcMsgID(String cMsgID) {
        this.cMsgID = cMsgID;
    }

    /**
     * Writes the same receiver field as setReceiver.
     */
    public void setRecver(String recver) {
        this.receiver = recver;
    }

    public void setRecvType(int recvType) {
        this.recvType = recvType;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getCMsgID() {
        return cMsgID;
    }

	public int getOtherSideRead() {
		return otherSideRead;
	}

	public void setOtherSideRead(int otherSideRead) {
		this.otherSideRead = otherSideRead;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}	
}
