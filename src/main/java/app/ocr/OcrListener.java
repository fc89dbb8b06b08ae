package app.ocr;

/**
 * Result of one image-to-text request: onResult with the recognised words, or onError.
 */
public interface OcrListener {
    void onResult(Object result);

    void onError(com.baidu.ocr.sdk.exception.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2 error);
}
