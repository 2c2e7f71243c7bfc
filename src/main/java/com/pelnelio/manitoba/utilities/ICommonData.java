/*
 * Shared thermostat constants: operating modes, fan options, supported device types and two key
 * strings.
 */
package com.pelnelio.manitoba.utilities;

public interface ICommonData {

    public enum Modes {COOL,HEAT,AUTO,OFF}
    public enum FanOption {FAN_ON,AUTO,DISABLE}
    public enum Thermostate {ECOBEE,WINK,NEST,Honeywell}
    public static final String THERMO_TYPE="THERMO_TYPE";
    public static final String THERMO_DEVICE_LIST="THERMO_DEVICE_LIST";

}
