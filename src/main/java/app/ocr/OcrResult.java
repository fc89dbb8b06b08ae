package app.ocr;

import java.util.ArrayList;
import java.util.List;

/** Recognised text of an image: the words found and the raw JSON answer. */
public class OcrResult {
    public List wordList = new ArrayList();
    public String jsonResult = "";
}
