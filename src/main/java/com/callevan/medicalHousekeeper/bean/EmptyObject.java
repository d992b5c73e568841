/*
 * Declares a type with no fields or methods, so instances carry no data.
 */
package com.callevan.medicalHousekeeper.bean;

public class EmptyObject {
}
