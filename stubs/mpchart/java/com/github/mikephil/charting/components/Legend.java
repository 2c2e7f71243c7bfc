/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which the registry does not
 * serve: only the members the app calls, keeping the data and settings and drawing them plainly.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendPosition { BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER }

    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm form = LegendForm.SQUARE;

    public LegendPosition getPosition() { return position; }

    public void setPosition(LegendPosition position) { this.position = position; }

    public LegendForm getForm() { return form; }

    public void setForm(LegendForm form) { this.form = form; }
}
