/*
 * Bundles what one dashboard message response can carry: three single DashBoardMessage slots and
 * two lists, one of CustomDashBoardorderDetail_Dataset and one of MultipleDashboardMessage, on top
 * of whatever AppData holds. Every field starts as null and each setter stores the given reference
 * directly, so a caller that later changes a list it passed in changes what this object returns.
 */
package com.pelnelio.manitoba.dashboard.model.data;

import com.pelnelio.manitoba.application.data.AppData;
import com.pelnelio.manitoba.dataset.CustomDashBoardorderDetail_Dataset;
import com.pelnelio.manitoba.dataset.DashBoardMessage;
import com.pelnelio.manitoba.dataset.MultipleDashboardMessage;

import java.util.ArrayList;

public class DashBoardMessageData extends AppData {

    /**
     * The three slots are independent: setting one leaves the others untouched, and any slot not
     * set reads back as null.
     */
    private DashBoardMessage message1, message2, message3;
    private ArrayList<CustomDashBoardorderDetail_Dataset> whetherList;
    private ArrayList<MultipleDashboardMessage> multiDashboardMessage;

    public DashBoardMessage getMessage1() {
        return message1;
    }

    public DashBoardMessage getMessage2() {
        return message2;
    }

    public DashBoardMessage getMessage3() {
        return message3;
    }

    public ArrayList<MultipleDashboardMessage> getMultiDashboardMessage() {
        return multiDashboardMessage;
    }

    public ArrayList<CustomDashBoardorderDetail_Dataset> getWhetherList() {
        return whetherList;
    }

    public void setMessage1(DashBoardMessage message1) {
        this.message1 = message1;
    }

    public void setMessage2(DashBoardMessage message2) {
        this.message2 = message2;
    }

    public void setMessage3(DashBoardMessage message3) {
        this.message3 = message3;
    }

    public void setMultiDashboardMessage(ArrayList<MultipleDashboardMessage> multiDashboardMessage) {
        this.multiDashboardMessage = multiDashboardMessage;
    }

    public void setWhetherList(ArrayList<CustomDashBoardorderDetail_Dataset> whetherList) {
        this.whetherList = whetherList;
    }
}
