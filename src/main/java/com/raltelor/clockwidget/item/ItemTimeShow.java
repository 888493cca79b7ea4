/*
 * One chosen clock held as plain strings: a country's alpha3 code and name, plus a time zone's
 * name, offset and short name.
 */
package com.raltelor.clockwidget.item;

public class ItemTimeShow {
    public String alpha3;
    public String nameCountry;
    public String name;
    public String offset;
    public String shortname;

    public ItemTimeShow(String alpha3, String nameCountry, String name, String offset, String shortname) {
        this.alpha3 = alpha3;
        this.nameCountry = nameCountry;
        this.name = name;
        this.offset = offset;
        this.shortname = shortname;
    }
}
