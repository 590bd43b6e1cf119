package com.iflytek.cloud.im.entity.msg;

/**
 * Codes for the message, group, AV and system services. Many int values repeat across groups, so
 * compare a value only with constants from its own group.
 */
public class MessageConstant {

	public static final String MESSAGE_VERSION = "1.2.0";
	
	/* TIP 服务号交互的类型 */
	public static final int MESSAGE_SERVICE_TYPE_MSG = 1; /* 消息服务 */
	public static final int MESSAGE_SERVICE_TYPE_GROUP = 2;/* 群组服务 */
	public static final int MESSAGE_SERVICE_TYPE_AVCONTROL = 3;/* 音视频服务 */
	public static final int MESSAGE_SERVICE_TYPE_SYSTEM_NOTIFY = 4;/* 系统消息值 */

	public static final int MESSAGE_TIP_MSG_BASE_TYPE = 100;/* 消息系列TIP类型范围起始 */

	/* 通知服务号的通知类型 */
	public static final int MESSAGE_CMD_MSG_FORCELOGOUT = 1; /* 强制下线 */

	/**
	 * Command codes restart at 1 in each service: DATA, FORCELOGOUT, GRP_OPERINVITE and
	 * AVCONTROL_REQUEST all equal 1, and only the service type tells them apart.
	 */
	public static final int MESSAGE_CMD_MSG_DATA = 1; /* 消息数据发送 */
	public static final int MESSAGE_CMD_MSG_DATA_ACK = 2; /* 消息数据发送ACK */
	public static final int MESSAGE_CMD_MSG_READ_RECEIPT = 3; /* 消息已读回执 */
	public static final int MESSAGE_CMD_READED_NOTIFY_MSG = 4; /* 对端已读通知消息 */
	public static final int MESSAGE_CMD_TIP_MSG = 5; /* TIP类型消息 */

	public static final int MESSAGE_CMD_GRP_OPERINVITE = 1; /* 邀请加入群组 */
	public static final int MESSAGE_CMD_GRP_OPERJOIN = 2; /* 申请加入群组 */
	public static final int MESSAGE_CMD_GRP_OPERVERIFY = 3; /* 验证加入群组 */
	public static final int MESSAGE_CMD_GRP_OPERINVITE_RESP = 4; /* 邀请加入群组回执 */
	public static final int MESSAGE_CMD_GRP_OPERJOIN_RESP = 5; /* 申请加入群组回执 */
	public static final int MESSAGE_CMD_GRP_NOTYFY_EXIT = 6; /* 通知 退出群组 */
	public static final int MESSAGE_CMD_GRP_NOTYFY_KICK = 7; /* 通知 被踢 */
	public static final int MESSAGE_CMD_GRP_OPER_INVITE_VERIFY_RESP = 8; /* 邀请进入群组确认回执 */
	public static final int MESSAGE_CMD_GRP_NOTYFY_APPOINT_MGR = 9;/* 通知 任命管理员 */
	public static final int MESSAGE_CMD_GRP_NOTYFY_REVOKE_MGR = 10;/* 通知 撤销管理员 */
	public static final int MESSAGE_CMD_GRP_NOTYFY_TRANSFER_OWNER = 11;/* 通知 群组拥有人变更 */
	public static final int MESSAGE_CMD_GRP_NOTYFY_REMOVE_GROUP = 12;/* 通知 移除群组 */
	public static final int MESSAGE_CMD_GRP_OPERATE_MANAGER = 13;/* 管理员操作 */
	public static final int MESSAGE_CMD_GRP_NOTIFY_NEW_OWNER = 14;/* 新的群主通知 */

	public static final int MESSAGE_CMD_AVCONTROL_REQUEST = 1; /* 发起AV请求 */
	public static final int MESSAGE_CMD_AVCONTROL_FEEDBACK = 2; /* 对端反馈 */
	public static final int MESSAGE_CMD_AVCONTROL_HANGUP = 3; /* 对端挂断通知 */
	public static final int MESSAGE_CMD_AVCONTROL_SWITCH = 4; /* 会话切换 */
	public static final int MESSAGE_CMD_AVCONTROL_SESSIONACK = 5; /* 会话确认 */
	
	
	/* TIP 消息读写状态 */
	public static final int MESSAGE_CONTENT_READED = 1; /* 已读 */
	public static final int MESSAGE_CONTENT_UNREAD = 0; /* 未读 */

	/* TIP 消息处理状态 */
	public static final int MESSAGE_CONTENT_HANDLED = 1; /* 已处理 */
	/**
	 * Read state and handled state both use 0 and 1, so a stored int alone does not show which
	 * field it came from.
	 */
	public static final int MESSAGE_CONTENT_UNHANDLED = 0; /* 未处理 */
	public static final int MESSAGE_CONTENT_INVALID = 2; /* 无效 */
	public static final int MESSAGE_CONTENT_REFUSED = 3; /* 拒绝 */

	/* TIP 消息发送状态 */
	public static final int MESSAGE_CONTENT_SEND_UN = 0; /* 未发送 */
	public static final int MESSAGE_CONTENT_SEND_ING = 1; /* 正在发送 */
	public static final int MESSAGE_CONTENT_SEND_DONE = 2; /* 发送成功 */
	public static final int MESSAGE_CONTENT_SEND_DEFAULT = 3; /* 消息默认值 */

	/* TIP 消息接收类型 */
	public static final int MESSAGE_CONTENT_RECEIVE_TYPE_PERSONAL = 0; /* 一对一消息 */
	public static final int MESSAGE_CONTENT_RECEIVE_TYPE_GROUP = 1; /* 多对多群消息 */
	public static final int MESSAGE_CONTENT_RECEIVE_TYPE_GROUP_NOTIFY = 2; /* 多对多群组系统提示消息 */

	/* TIP 用户数据类型（个人和好友） */
	public static final String MESSAGE_SYNC_PERSONAL_MSG_KEY = "1"; /* 消息 */
	public static final String MESSAGE_SYNC_PERSONAL_INFO_KEY = "2"; /* 个人 */
	public static final String MESSAGE_SYNC_FRIEND_INFO_KEY = "3"; /* 朋友 */
	
	/* TIP 用户同步数据 持久化业务标识*/
	public static final String MESSAGE_SYNC_PERSON_CHATID = "im_sync_personal_chat_id";

	/* TIP 需传入useridentify的uid的类型 */
	public static final int MESSAGE_OBJECT_TYPE_SIGNAL = 1; /* 单人 */
	public static final int MESSAGE_OBJECT_TYPE_LIST = 2; /* 用户列表 */
	public static final int MESSAGE_OBJECT_TYPE_GROUP = 3; /* 群组 */
	public static final int MESSAGE_OBJECT_TYPE_ALL_USERS = 4; /* 所有用户 */

	/* TIP 用户通知类型 */
	public static final int MESSAGE_NOTIFY_TYPE_OFFLINE = 2; /* 离线 */

	/* 设备类型 */
	public static final int MESSAGE_DEVICE_TYPE_PHONE = 1;/* 电话设备 */
	public static final int MESSAGE_DEVICE_TYPE_PC = 2;/* 电脑设备 */
	public static final int MESSAGE_DEVICE_TYPE_PAD = 3;/* 平板设备 */
	public static final int MESSAGE_DEVICE_TYPE_ALL = 4;/* 所有类型设备 */

	/* 消息类型属性流转方向的值 */
	public static final int MESSAGE_CONTENT_POSTTYPE_2_VOICE = 1;/* 从文字转语音 */
	public static final int MESSAGE_CONTENT_POSTTYPE_2_TEXT = 2;/* 从语音转文字 */
	public static final int MESSAGE_CONTENT_POSTTYPE_2_ENG = 4;/* 文字转英文 */
	public static final int MESSAGE_CONTENT_POSTTYPE_DEFAULT = 0;/* none */
	public static final int MESSAGE_CONTENT_POSTTYPE_WORDS = 8;/* 文字 */

	/* 消息类型 */
	public static final int MESSAGE_CONTENT_MSG_TYPE_TEXT = 0;/* 文本 */
	public static final int MESSAGE_CONTENT_MSG_TYPE_IMG = 1;/* 图片 */
	public static final int MESSAGE_CONTENT_MSG_TYPE_AUDIO = 2;/* 音频 */
	public static final int MESSAGE_CONTENT_MSG_TYPE_VIDEO = 3;/* 视频 */
	/**
	 * No type here uses 4; FILE is 5.
	 */
	public static final int MESSAGE_CONTENT_MSG_TYPE_FILE = 5;/* 文件 */
	public static final int MESSAGE_CONTENT_MSG_TYPE_LOCATION = 6;/* 位置信息 */
}
