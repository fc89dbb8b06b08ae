/*
 * Destinations that the exporters can send an export to.
 */
package app.export;

public enum ExportType {
    ExportToPhone,
    ExportToQQ,
    ExportToWX,
    ExportToOther,
    ExportToAblum;
}
