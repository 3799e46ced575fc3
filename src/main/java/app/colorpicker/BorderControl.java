/*
 * Declares what a border and fill editor accepts: border and fill opacity, corner radius, style
 * name, and integer border opacity. ColorPresenter forwards its setValue* calls here.
 */
package app.colorpicker;

public interface BorderControl {

    void setValueBorderOpacity(double valueBorderOpacity);

    void setValueBorderRadius(double valueBorderRadius);

    void setValueBorderStyle(String valueBorderStyle);

    void setValueSolidOpacity(double valueSolidOpacity);

    void setBorderOpacity(int opacity);
}
