/*
 * Pairs a search keyword with the paging position lastId. Neither is trimmed or checked here, so
 * an unset field stays null.
 */
package com.velvevex.urdu.text.photos.restmodels;

/**
 * Request body of getSearchByName.
 */
public class GetSearchByName {
    String lastId;
    String keyword;

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
