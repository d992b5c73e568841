package com.callevan.common.bean;

import java.io.Serializable;

/**
 * Parent of UserInfo; no caller reads a member of its own.
 */
public class Location implements Serializable {
}
