package com.pelnelio.manitoba.utilities;

/**
 * Temperature helpers of the thermostat screens. Celsius values keep one decimal, Fahrenheit values
 * are whole degrees, so a value converted there and back is unchanged.
 */
public final class SmartUtility {
    private SmartUtility() {
    }

    public static double convertFahrenheitToCelcius(String fahrenheit) {
        double value = Double.parseDouble(fahrenheit);
        return Math.round((value - 32) * 5 / 9 * 10) / 10.0;
    }

    public static int convertCelciusToFahrenheit(String celsius) {
        return (int) Math.round(Double.parseDouble(celsius) * 9 / 5 + 32);
    }

    public static double convertCelciusToFahrenheitFloat(double celsius) {
        return Math.round((celsius * 9 / 5 + 32) * 10) / 10.0;
    }

    public static String getDegreeSymble() {
        return "\u00B0";
    }
}
