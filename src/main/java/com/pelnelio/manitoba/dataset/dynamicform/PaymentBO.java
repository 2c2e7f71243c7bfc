package com.pelnelio.manitoba.dataset.dynamicform;

/**
 * The card or bank details typed into the payment row of a smart form. The row's text watchers
 * write the fields by reflection under these exact names, so they are public.
 */
public class PaymentBO {
    public String cardName = "";
    public String cardNumber = "";
    public String cvv = "";
    public String routingNumber = "";
    public String bankName = "";
    private boolean creditCard;

    public String getCardName() {
        return cardName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCvv() {
        return cvv;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public boolean isCreditCard() {
        return creditCard;
    }

    public void setCreditCard(boolean creditCard) {
        this.creditCard = creditCard;
    }
}
