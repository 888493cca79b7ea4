/*
 * A country with its alpha3 code, its name and its list of time zones.
 */
package com.raltelor.clockwidget.timezone;

import java.util.ArrayList;

public class ItemCountry {
    public String name;
    public String alpha3;
    public ArrayList<ItemTimeZone> timezones;

}
