/*
 * Role entry from the server; only its integer id is read.
 */
package com.callevan.common.bean;

import java.io.Serializable;

public class Role implements Serializable {

    private int id;

    public int getId() {
        return id;
    }
}
