/*
 * Stand-in for AutoSize's CustomAdapt interface (the library is not served here): a screen that
 * implements it names the design size it was laid out for. Nothing here rescales the screen.
 */
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
