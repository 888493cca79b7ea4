/*
 * String constants naming an action, two result keys and a data position key.
 */
package com.raltelor.clockwidget.utils;

public class ConstMy {
    public static final String ACTION_ADDED = "action_added";
    public static final String RESULT_ONE = "result_one";
    public static final String RESULT_MUL = "result_mul";
    public static final String DATA_POS = "data_pos";

}
