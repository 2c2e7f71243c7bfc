package com.pelnelio.manitoba.ElectricVehicle.model.data;

import java.io.Serializable;

/**
 * A charging station of the electric vehicle module, as GlobalAccess keeps the list of them.
 */
public class PevChargeStationdataset implements Serializable {
}
