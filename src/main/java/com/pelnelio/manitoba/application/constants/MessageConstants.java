package com.pelnelio.manitoba.application.constants;

/**
 * Fixed messages used when neither the server nor the label table gives a text.
 */
public class MessageConstants {
    public static final String NO_NETWORK_MESSAGE = "No internet connection. Please check your network and try again.";
    public static final String SOMETHING_WRONG = "Something went wrong. Please try again later.";
}
