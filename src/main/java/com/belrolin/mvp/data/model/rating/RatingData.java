package com.belrolin.mvp.data.model.rating;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Ratings payload: one Rating per star value that has orders, and the rated orders' comments.
 */
public class RatingData {

    @SerializedName("ratings")
    @Expose
    private ArrayList<Rating> ratings = null;
    @SerializedName("comments")
    @Expose
    private ArrayList<Comment> comments = null;

    public ArrayList<Rating> getRatings() {
        return ratings;
    }

    public void setRatings(ArrayList<Rating> ratings) {
        this.ratings = ratings;
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }
}
