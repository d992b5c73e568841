/*
 * Serializable enum of three goods edit modes, whose ordinals follow the order NORMAL, ADD,
 * REMOVE.
 */
package com.callevan.medicalHousekeeper.constants;

import java.io.Serializable;

public enum GoodsEditType implements Serializable {
    NORMAL,//默认状态，无编辑状态
    ADD,
    REMOVE,
}
