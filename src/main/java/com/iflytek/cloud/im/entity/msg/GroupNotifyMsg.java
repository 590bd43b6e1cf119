/*
 * Groups the content types of group notifies. Each subclass reads its extra keys from the JSON
 * after MessageContent's fields and appends them in generateFormatMsg, so parsing and formatting
 * stay symmetric.
 */
package com.iflytek.cloud.im.entity.msg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group notifies (service 2, the cmd is the group message type MESSAGE_CMD_GRP_*).
 */
public class GroupNotifyMsg {

    /**
     * A group notify: the base fields (cMsgID is its gMsgId) plus the group (keys "gid",
     * "gname"); its type, handle status (MESSAGE_CONTENT_UNHANDLED, _HANDLED, _REFUSED) are kept
     * locally.
     */
    public static class GroupMsgContent extends MessageContent {

        protected String gid;
        protected String gName;
        /**
         * gMsgType and handleStatus start at 0 and are neither read from JSON nor written by
         * generateFormatMsg, so a round trip through JSON drops them.
         */
        protected int gMsgType;
        protected int handleStatus;

        public GroupMsgContent(JSONObject json) {
            super(json);
            // optString gives "" rather than null for a missing gid or gname.
            gid = json.optString("gid");
            gName = json.optString("gname");
        }

        @Override
        public JSONObject generateFormatMsg() throws JSONException {
            JSONObject json = super.generateFormatMsg();
            json.put("gid", gid);
            json.put("gname", gName);
            return json;
        }

        public String getGid() {
            return gid;
        }

        public String getgName() {
            return gName;
        }

        public int getgMsgType() {
            return gMsgType;
        }

        public void setgMsgType(int gMsgType) {
            this.gMsgType = gMsgType;
        }

        public int getHandleStatus() {
            return handleStatus;
        }

        public void setHandleStatus(int handleStatus) {
            this.handleStatus = handleStatus;
        }
    }

    /**
     * A member was kicked (MESSAGE_CMD_GRP_NOTYFY_KICK): key "kicked" is the member's uid.
     */
    public static class GroupNotifyKickMsg extends GroupMsgContent {

        private String kicked;

        public GroupNotifyKickMsg(JSONObject json) {
            super(json);
            // Read after the group fields; it is "" when the message has no "kicked" key.
            kicked = json.optString("kicked");
        }

        @Override
        public JSONObject generateFormatMsg() throws JSONException {
            JSONObject json = super.generateFormatMsg();
            json.put("kicked", kicked);
            return json;
        }

        public String getKicked() {
            return kicked;
        }
    }

    /**
     * The group was removed (MESSAGE_CMD_GRP_NOTYFY_REMOVE_GROUP).
     */
    public static class GroupRemoveGroupMsg extends GroupMsgContent {

        /**
         * Adds nothing to GroupMsgContent; only its type tells a removal apart from other
         * notifies.
         */
        public GroupRemoveGroupMsg(JSONObject json) {
            super(json);
        }
    }
}
