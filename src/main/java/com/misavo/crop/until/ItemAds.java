package com.misavo.crop.until;

/**
 * One promoted app of the remote list: {"name", "pkg", "img"}, img being its icon's address.
 */
public class ItemAds {
    private String name;
    private String pkg;
    private String img;

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }

    public String getImg() {
        return img;
    }
}
