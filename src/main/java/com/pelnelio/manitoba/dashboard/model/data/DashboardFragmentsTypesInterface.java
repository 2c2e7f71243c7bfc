/*
 * Three interface constants naming dashboard fragment kinds, each equal to its own field name.
 */
package com.pelnelio.manitoba.dashboard.model.data;

public interface DashboardFragmentsTypesInterface {
    String BANNER = "BANNER";
    String WEATHER = "WEATHER";
    String MESSAGE = "MESSAGE";
}
