/*
 * Named option with a list of string items; toString shows both, and log sends that text to the
 * debug log.
 */
package com.evlelia.helper.models;

import com.evlelia.helper.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class Option {
    public String name = "";
    public List<String> items = new ArrayList<>();

    @Override
    public String toString() {
        return "Option{" +
                "name='" + name + '\'' +
                ", items=" + items +
                '}';
    }
    public void log() {
        Log.d(toString());
    }
}
