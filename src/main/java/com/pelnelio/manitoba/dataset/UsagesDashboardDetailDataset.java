/*
 * Carries a dashboard summary for several services in one object. Power, water, Co2 and solar each
 * get so-far and expected usage values plus unit strings, and power, water and Co2 also carry an
 * account number and an amount due. Power alone adds budget, peak-load and load-factor figures in
 * kWh and dollar forms. All values are strings that start empty, and the accessors pass them
 * through unchanged.
 */
package com.pelnelio.manitoba.dataset;

public class UsagesDashboardDetailDataset {
    /**
     * Power group: account number, usage so far, expected usage and amount due, followed by the
     * figures that only power has.
     */
    public String PowerAccountNo = "";
    public String PowerUsageSoFar = "";
    public String PowerExpectedUsage = "";
    public String PowerDueAmt = "";
    public String UsageType = "";
    public String MyBudget = "";
    /**
     * Peak load and load factor each come as a pair, one field for the kWh value and one for the
     * dollar value; each field is set separately, and the class does not derive one from the
     * other.
     */
    public String PeakLoadKWH = "";
    public String PeakLoadDollar = "";
    public String LoadFactorKWH = "";
    public String LoadFactorDollar = "";
    /**
     * Unit strings for the two usage values are stored apart from the numbers, so a caller showing
     * a value with its unit must read both fields.
     */
    public String Powerunitexpectedusage = "";
    public String Powerunitusagesofar = "";

    /**
     * The water group mirrors the power group's core fields, though WaterAccountNumber and
     * WaterAmountDue are named differently from PowerAccountNo and PowerDueAmt.
     */
    public String WaterAccountNumber = "";
    public String WaterUsageSoFar = "";
    public String WaterExpectedUsage = "";
    public String WaterAmountDue = "";
    public String Waterunitexpectedusage = "";
    public String Waterunitusagesofar = "";


    /**
     * The Co2 group has the same shape as the water group.
     */
    public String Co2AccountNumber = "";
    public String Co2UsageSoFar = "";
    public String Co2ExpectedUsage = "";
    public String Co2AmountDue = "";
    public String Co2unitexpectedusage = "";
    public String Co2unitusagesofar = "";
    /**
     * Solar fields cover only usage so far, expected usage and their units; there is no solar
     * account number or amount due.
     */
    public String SolarUsageSoFar = "";
    public String SolarExpectedUsage = "";
    public String Solarunitusagesofar = "";
    public String Solarunitexpectedusage = "";

    /**
     * Every getter returns its field as stored: the empty string until set, or null if a setter
     * was given null.
     */
    public String getCo2AccountNumber() {
        return Co2AccountNumber;
    }

    public String getCo2AmountDue() {
        return Co2AmountDue;
    }

    public String getCo2ExpectedUsage() {
        return Co2ExpectedUsage;
    }

    public String getCo2UsageSoFar() {
        return Co2UsageSoFar;
    }

    public String getCo2unitexpectedusage() {
        return Co2unitexpectedusage;
    }

    public String getCo2unitusagesofar() {
        return Co2unitusagesofar;
    }

    public String getLoadFactorDollar() {
        return LoadFactorDollar;
    }

    public String getLoadFactorKWH() {
        return LoadFactorKWH;
    }

    public String getMyBudget() {
        return MyBudget;
    }

    public String getPeakLoadDollar() {
        return PeakLoadDollar;
    }

    public String getPeakLoadKWH() {
        return PeakLoadKWH;
    }

    public String getPowerAccountNo() {
        return PowerAccountNo;
    }

    public String getPowerDueAmt() {
        return PowerDueAmt;
    }

    public String getPowerExpectedUsage() {
        return PowerExpectedUsage;
    }

    public String getPowerUsageSoFar() {
        return PowerUsageSoFar;
    }

    public String getPowerunitexpectedusage() {
        return Powerunitexpectedusage;
    }

    public String getPowerunitusagesofar() {
        return Powerunitusagesofar;
    }

    public String getSolarExpectedUsage() {
        return SolarExpectedUsage;
    }

    public String getSolarUsageSoFar() {
        return SolarUsageSoFar;
    }

    public String getSolarunitexpectedusage() {
        return Solarunitexpectedusage;
    }

    public String getSolarunitusagesofar() {
        return Solarunitusagesofar;
    }

    public String getUsageType() {
        return UsageType;
    }

    public String getWaterAccountNumber() {
        return WaterAccountNumber;
    }

    public String getWaterAmountDue() {
        return WaterAmountDue;
    }

    public String getWaterExpectedUsage() {
        return WaterExpectedUsage;
    }

    public String getWaterUsageSoFar() {
        return WaterUsageSoFar;
    }

    public String getWaterunitexpectedusage() {
        return Waterunitexpectedusage;
    }

    public String getWaterunitusagesofar() {
        return Waterunitusagesofar;
    }

    /**
     * Every setter assigns its argument with no parsing or checking; because the fields are
     * public, direct assignment has the same effect.
     */
    public void setCo2AccountNumber(String Co2AccountNumber) {
        this.Co2AccountNumber = Co2AccountNumber;
    }

    public void setCo2AmountDue(String Co2AmountDue) {
        this.Co2AmountDue = Co2AmountDue;
    }

    public void setCo2ExpectedUsage(String Co2ExpectedUsage) {
        this.Co2ExpectedUsage = Co2ExpectedUsage;
    }

    public void setCo2UsageSoFar(String Co2UsageSoFar) {
        this.Co2UsageSoFar = Co2UsageSoFar;
    }

    public void setCo2unitexpectedusage(String Co2unitexpectedusage) {
        this.Co2unitexpectedusage = Co2unitexpectedusage;
    }

    public void setCo2unitusagesofar(String Co2unitusagesofar) {
        this.Co2unitusagesofar = Co2unitusagesofar;
    }

    /**
     * The dollar setters take text, so any currency formatting is whatever the caller passes in.
     */
    public void setLoadFactorDollar(String LoadFactorDollar) {
        this.LoadFactorDollar = LoadFactorDollar;
    }

    public void setLoadFactorKWH(String LoadFactorKWH) {
        this.LoadFactorKWH = LoadFactorKWH;
    }

    public void setMyBudget(String MyBudget) {
        this.MyBudget = MyBudget;
    }

    public void setPeakLoadDollar(String PeakLoadDollar) {
        this.PeakLoadDollar = PeakLoadDollar;
    }

    public void setPeakLoadKWH(String PeakLoadKWH) {
        this.PeakLoadKWH = PeakLoadKWH;
    }

    public void setPowerAccountNo(String PowerAccountNo) {
        this.PowerAccountNo = PowerAccountNo;
    }

    public void setPowerDueAmt(String PowerDueAmt) {
        this.PowerDueAmt = PowerDueAmt;
    }

    public void setPowerExpectedUsage(String PowerExpectedUsage) {
        this.PowerExpectedUsage = PowerExpectedUsage;
    }

    public void setPowerUsageSoFar(String PowerUsageSoFar) {
        this.PowerUsageSoFar = PowerUsageSoFar;
    }

    public void setPowerunitexpectedusage(String Powerunitexpectedusage) {
        this.Powerunitexpectedusage = Powerunitexpectedusage;
    }

    public void setPowerunitusagesofar(String Powerunitusagesofar) {
        this.Powerunitusagesofar = Powerunitusagesofar;
    }

    public void setSolarExpectedUsage(String SolarExpectedUsage) {
        this.SolarExpectedUsage = SolarExpectedUsage;
    }

    public void setSolarUsageSoFar(String SolarUsageSoFar) {
        this.SolarUsageSoFar = SolarUsageSoFar;
    }

    public void setSolarunitexpectedusage(String Solarunitexpectedusage) {
        this.Solarunitexpectedusage = Solarunitexpectedusage;
    }

    public void setSolarunitusagesofar(String Solarunitusagesofar) {
        this.Solarunitusagesofar = Solarunitusagesofar;
    }

    /**
     * UsageType holds one value for the whole object, not one per service group.
     */
    public void setUsageType(String UsageType) {
        this.UsageType = UsageType;
    }

    public void setWaterAccountNumber(String WaterAccountNumber) {
        this.WaterAccountNumber = WaterAccountNumber;
    }

    public void setWaterAmountDue(String WaterAmountDue) {
        this.WaterAmountDue = WaterAmountDue;
    }

    public void setWaterExpectedUsage(String WaterExpectedUsage) {
        this.WaterExpectedUsage = WaterExpectedUsage;
    }

    public void setWaterUsageSoFar(String WaterUsageSoFar) {
        this.WaterUsageSoFar = WaterUsageSoFar;
    }

    public void setWaterunitexpectedusage(String Waterunitexpectedusage) {
        this.Waterunitexpectedusage = Waterunitexpectedusage;
    }

    /**
     * Adding a service group means adding its fields plus a getter and setter pair for each,
     * because the class has no map or generic lookup.
     */
    public void setWaterunitusagesofar(String Waterunitusagesofar) {
        this.Waterunitusagesofar = Waterunitusagesofar;
    }

}
