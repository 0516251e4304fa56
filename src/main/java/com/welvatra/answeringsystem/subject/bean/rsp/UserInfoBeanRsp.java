/*
 * Keeps one process-wide holder for the current UserInfoBean, created lazily by getInstance(). The
 * bean stays null until setUserInfoBean is called.
 */
package com.welvatra.answeringsystem.subject.bean.rsp;

import com.welvatra.answeringsystem.subject.bean.UserInfoBean;

/**
 *用户信息
 */
public class UserInfoBeanRsp 
{
	/**
	 * The shared instance stays null until the first getInstance() call creates it.
	 */
	private static UserInfoBeanRsp userInfoBeanRsp = null;
	
	/**
	 * 用户信息
	 */
	private UserInfoBean userInfoBean = null;
	public static UserInfoBeanRsp getInstance()
	{
		if(userInfoBeanRsp == null)
		{
			userInfoBeanRsp = new UserInfoBeanRsp();
		}
		return userInfoBeanRsp;
	}
	
	public UserInfoBean getUserInfoBean() 
	{
		return userInfoBean;
	}

	public void setUserInfoBean(UserInfoBean userInfoBean)
	{
		this.userInfoBean = userInfoBean;
	}
	
}
