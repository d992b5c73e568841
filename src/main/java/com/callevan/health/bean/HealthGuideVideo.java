package com.callevan.health.bean;

import java.io.Serializable;

/**
 * Element of a BloodPressDetail list; no caller reads a member of it.
 */
public class HealthGuideVideo implements Serializable {
}
