package com.pelnelio.manitoba.FootPrint.model.data;

import java.io.Serializable;

/**
 * A row of the green footprint module, as GlobalAccess keeps the list of them.
 */
public class Footprintdataset implements Serializable {
}
