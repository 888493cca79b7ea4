/*
 * One time zone with its name, offset and short name, all held as strings; the empty constructor
 * leaves them null.
 */
package com.raltelor.clockwidget.timezone;

public class ItemTimeZone {
    public String name;
    public String offset;
    public String shortname;

    public ItemTimeZone() {

    }

    public ItemTimeZone(String name, String offset, String shortname) {
        this.name = name;
        this.offset = offset;
        this.shortname = shortname;
    }
}
