/*
 * Empty class with no fields or methods beyond those of Object.
 */
package com.pelnelio.manitoba.utilities;

public class RightAxisValueFormater {
}
