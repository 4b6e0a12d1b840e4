/*
 * Plain mutable holder for one card's text fields, filled field by field. parseRating turns the
 * rating text into fRating, and log writes the toString form to the debug log.
 */
package com.evlelia.helper.models;

import com.evlelia.helper.utils.Log;
import com.evlelia.helper.utils.Utils;

public class Card {
    public String id, img, rating, feedbacks, timer, price, action;
    public String url;
    public int minPosition;
    public float fRating;

    public CardTimer cardTimer;

    public Card() {

    }

    public void parseRating() {
        // Commas become dots so a rating like "4,5" parses as 4.5; rating must be non-null here,
        // and 2.5f is passed as parseFloat's second argument.
        fRating = Utils.parseFloat(rating.replaceAll(",", "."), 2.5f);
    }

    @Override
    public String toString() {
        return "Card{" +
                "id='" + id + '\'' +
                ", img='" + img + '\'' +
                ", rating='" + rating + '\'' +
                ", feedbacks='" + feedbacks + '\'' +
                ", timer='" + timer + '\'' +
                ", price='" + price + '\'' +
                ", action='" + action + '\'' +
                ", url='" + url + '\'' +
                ", minPosition=" + minPosition +
                ", fRating=" + fRating +
                '}';
    }

    public void log() {
        Log.d(toString());
    }

}
