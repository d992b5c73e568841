package com.callevan.medicalHousekeeper.bean;

import com.callevan.common.bean.UserInfo;

/**
 * 下线
 */
public class Subordinate extends UserInfo {
}
