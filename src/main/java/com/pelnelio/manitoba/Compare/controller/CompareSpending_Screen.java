package com.pelnelio.manitoba.Compare.controller;

/**
 * The compare screen as the classic style opens it: the same power, water and gas comparison as
 * the modern screen.
 */
public class CompareSpending_Screen extends ActModernCompare {
}
