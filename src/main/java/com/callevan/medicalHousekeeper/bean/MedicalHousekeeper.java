package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;

/**
 * Result type of a service method no screen calls; no member is read.
 */
public class MedicalHousekeeper implements Serializable {
}
