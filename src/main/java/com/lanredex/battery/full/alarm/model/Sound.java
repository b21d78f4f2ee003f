/*
 * Holds a sound's title, its uri as a string and a where value. It is filled either by the
 * three-argument constructor or by the empty constructor plus setters. The fields are also public,
 * so they can be read or written directly.
 */
package com.lanredex.battery.full.alarm.model;

public class Sound {

    public String title;
    public String uri;
    public String where;

    public Sound(String title, String uri, String where) {
        this.title = title;
        this.uri = uri;
        this.where = where;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public String getWhere() {
        return where;
    }

    public Sound() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setWhere(String where) {
        this.where = where;
    }
}
