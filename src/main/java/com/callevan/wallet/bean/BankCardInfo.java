/*
 * A bank card's name and number. It is read-only and Serializable, so it can go through Java
 * serialisation whole.
 */
package com.callevan.wallet.bean;

import java.io.Serializable;

public class BankCardInfo implements Serializable {

    private String bank_name;
    private String bank_card_no;

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_card_no() {
        return bank_card_no;
    }
}
