package com.pelnelio.manitoba.Handler;

/**
 * The colour settings holder that the classic usage screen keeps a field of; it holds nothing yet.
 */
public class ColorHandler {
}
