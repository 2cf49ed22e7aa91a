/*
 * What a DatePickDialog lets the user pick. TYPE_YMD is year, month and day.
 */
package tpl.com.pbjh.utils.doubletime.bean;

public enum DateType {
    TYPE_YMD
}
