/*
 * Immutable event holding one search keyword, fixed at construction and stored exactly as given,
 * including null.
 */
package com.callevan.medicalHousekeeper.eventbus;

public class SearchKeywordEvent {
    private final String keyword;

    public SearchKeywordEvent(String keyword){
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

}
