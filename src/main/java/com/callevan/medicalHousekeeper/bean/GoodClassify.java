/*
 * A named first-level category holding a list of second-level entries, each of which is an int id
 * and a name.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;
import java.util.List;

public class GoodClassify implements Serializable {

    private String name;
    /**
     * Nothing in the class creates this list, so it stays null unless it is filled from outside;
     * check it before iterating.
     */
    private List<SecondClassifyList> second_classify_list;

    public String getName() {
        return name;
    }

    public List<SecondClassifyList> getSecond_classify_list() {
        return second_classify_list;
    }

    public static class SecondClassifyList implements Serializable {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
