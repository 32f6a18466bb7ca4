/*
 * Serializable holder for one history or bookmark row; HistoryDb fills each field from the column
 * of the same name, and every value, including _id and time, is kept as a String.
 */
package com.zaldevan.net.translation.data;

import java.io.Serializable;

public class HistoryItem implements Serializable {

    /**
     * Package-private, so code in this package can read the fields directly.
     */
    String _id;
    String s_lan;
    String t_lan;
    String t_type;
    String time;

    public String getS_lan() {
        return s_lan;
    }

    public String getT_lan() {
        return t_lan;
    }

    public String getT_type() {
        return t_type;
    }

    public String getTime() {
        return time;
    }

    public String get_id() {
        return _id;
    }

    public void setS_lan(String s_lan) {
        this.s_lan = s_lan;
    }

    public void setT_lan(String t_lan) {
        this.t_lan = t_lan;
    }

    public void setT_type(String t_type) {
        this.t_type = t_type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
