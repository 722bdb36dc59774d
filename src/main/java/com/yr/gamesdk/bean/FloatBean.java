/*
 * Holds the float menu answer as a status and a list of DataBean entries, each an ID and a page
 * path, behind plain getters and setters.
 */
package com.yr.gamesdk.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The server's answer to the float request: status 1 with the menu's entries.
 */
public class FloatBean {

    private int status;
    /**
     * Stays null when the answer has no data, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Example: status 1 with one entry prints FloatBean{status=1, data=[{ID=1, url=/p}]}, each
        // entry printed through DataBean.toString.
        return "FloatBean{status=" + status + ", data=" + data + "}";
    }

    public static class DataBean {

        /** "2" customer service, "1" top-up. */
        @JSONField(name = "ID")
        private String ID;
        /** The page's path below the server's address. */
        private String url;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "{ID=" + ID + ", url=" + url + "}";
        }
    }
}
