package app.ocr;

/** One recognised line of text. */
public class OcrWord {
    public String words = "";
}
