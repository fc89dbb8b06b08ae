package ocr;

import com.baidu.ocr.sdk.exception.OCRError;

/** Answer of an OCR client call: the result on success, the error otherwise. */
public interface DaoSession2 {

    void onResult(Object result);

    void onError(OCRError error);
}
