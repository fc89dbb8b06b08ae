package parser;

import com.baidu.ocr.sdk.exception.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ocr.OcrResult;
import app.ocr.OcrWord;

/** Turns the text-recognition answer into an OcrResult; an answer with an error_code becomes the error. */
public class ResultParser {
    /** Kind of answer parsed; 8 is the words result of general text recognition. */
    public final int kind;

    public ResultParser(int kind) {
        this.kind = kind;
    }

    public OcrResult parse(String answer) {
        try {
            JSONObject json = new JSONObject(answer);
            if (json.has("error_code")) {
                throw new u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(json.optInt("error_code"), json.optString("error_msg"));
            }
            OcrResult result = new OcrResult();
            result.jsonResult = answer;
            JSONArray words = json.optJSONArray("words_result");
            for (int i = 0; words != null && i < words.length(); i++) {
                OcrWord word = new OcrWord();
                word.words = words.getJSONObject(i).optString("words");
                result.wordList.add(word);
            }
            return result;
        } catch (org.json.JSONException e) {
            throw new u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823_2(283505, "Server illegal response " + answer, e);
        }
    }
}
