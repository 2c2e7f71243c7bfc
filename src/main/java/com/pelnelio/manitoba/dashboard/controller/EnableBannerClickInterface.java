/*
 * One-method callback that passes a boolean to switch efficiency clickability on or off.
 */
package com.pelnelio.manitoba.dashboard.controller;

public interface EnableBannerClickInterface {
    void enableEfficiencyClickable(boolean status);
}
