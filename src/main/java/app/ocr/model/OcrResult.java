package app.ocr.model;

/** Recognised text of an image; see app.ocr.OcrResult. */
public class OcrResult extends app.ocr.OcrResult {
}
