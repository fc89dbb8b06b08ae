package app.ocr;

/** One image-to-text request: the (temporary) image file and who gets the result. */
public class OcrRequest {
    public Object imageFile;
    public Object listener;
}
