/*
 * Plain holder for the three fields of the init answer, each with a getter and a setter and no
 * checks.
 */
package com.yr.gamesdk.bean;

/**
 * The server's answer to the init request.
 */
public class BaseModel {

    /** 0 is success. */
    private int status;
    private String packagename;
    /** 2 asks for top-up through the web page instead of Google Play. */
    private int wflag;

    /**
     * An answer without a status reads as 0, which the field comment counts as success.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public int getWflag() {
        return wflag;
    }

    public void setWflag(int wflag) {
        this.wflag = wflag;
    }
}
