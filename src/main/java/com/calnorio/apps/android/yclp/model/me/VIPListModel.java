/*
 * Wraps the list of memberships on sale. Each ListBean carries server fields plus a state flag
 * that the app sets. The list stays null until setList is called.
 */
package com.calnorio.apps.android.yclp.model.me;

import java.util.List;

/**
 * The memberships on sale.
 */
public class VIPListModel {

    /**
     * Null until set, so callers should check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A membership the user can buy.
     */
    public static class ListBean {

        /**
         * A long here, while the other ids in this package are Strings.
         */
        private long id;
        private String name;
        /**
         * Text as given, not a number; any sum or comparison needs parsing first.
         */
        private String price;
        private String description;
        /**
         * 2 month, 3 quarter, 4 year.
         */
        private int type;
        /**
         * Set by the app: the selected membership.
         */
        private boolean state;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Defaults to false, so a newly read list has no membership selected until the app sets
         * one.
         */
        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }
    }
}
