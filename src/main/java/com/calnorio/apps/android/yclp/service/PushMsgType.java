/*
 * Integer codes naming kinds of push messages, grouped by thousands: 1000s for system notices and
 * announcements, 2000s for payment and order states, 3000s for user type and level upgrades.
 */
package com.calnorio.apps.android.yclp.service;

public class PushMsgType {

	/**
	 * 系统通知
	 */
	public static final int SYSTEM_NOTICE = 1000;

	/**
	 * 活动公告
	 */
	public static final int ACTIVIYT = 1001;

	/**
	 * 待付款提醒
	 */
	public static final int REMIND_TO_PAY = 2000;

	/**
	 * 支付超时取消
	 */
	public static final int OVERTIME_CANCEL = 2001;

	/** 
	 * 支付成功 
	 */
	public static final int PAY_SUCCESS = 2002;

	/**
	 * 待收货提醒
	 */
	public static final int REMIND_TO_RECEIVE = 2003;

	/**
	 * 售后状态变更
	 */
	public static final int AFTER_SALE_STATUS = 2004;

	/**
	 * 用户类型升级
	 */
	public static final int USER_TYPE_UPGRADE = 3000;

	/**
	 * 用户等级升级
	 */
	public static final int USER_UPGRADE = 3001;
}
