package com.pelnelio.manitoba.Advertisement_KIIP;

import com.pelnelio.kotlin.BaseActivity;

/**
 * Declares nothing itself; all behaviour comes from BaseActivity.
 */
public class Advertisement_Kiip_Activity extends BaseActivity {
}
