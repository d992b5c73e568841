/*
 * Declares an enum with no constants, so values() returns an empty array.
 */
package com.callevan.message.enums;

public enum MessageTable {
;
}
