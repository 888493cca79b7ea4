package com.misavo.crop.na;

/**
 * How TemplateView dresses an ad; the Builder's defaults keep the template's own look.
 */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
