package com.pelnelio.manitoba.utilities.utilitybill;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Bill line rules: the head ids of the energy charge lines (power, water, gas) whose rates can be
 * shown in the rate breakdown.
 */
public class UtilityBillParser {
    public static final Set<String> infoIconsHeadIds = new HashSet<>(Arrays.asList("1", "2", "3"));
}
