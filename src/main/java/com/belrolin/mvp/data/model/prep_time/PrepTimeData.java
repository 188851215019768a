package com.belrolin.mvp.data.model.prep_time;

/**
 * One row of the prep-time list, built on the screen: a header (isTitle 1) shows only data; an
 * item shows title and data, with type 1 breakfast, 2 lunch, 3 dinner picking the badge colour.
 */
public class PrepTimeData {

    private String title;
    private String data;
    private int isTitle;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getIsTitle() {
        return isTitle;
    }

    public void setIsTitle(int isTitle) {
        this.isTitle = isTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
