package listener;

import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;

import recognition.RecognitionEvent;
import recognition.SegmentResult;

/**
 * Results of a real-time recognition request: each slice's interim text, each finished sentence,
 * the end of the request, or its failure.
 */
public interface ResultListener {
    void onSuccess(RecognitionEvent request, String msg);

    void onFailure(RecognitionEvent request, ClientException clientException, ServerException serverException, String response);

    void onSliceSuccess(RecognitionEvent request, SegmentResult result, int order);

    void onSegmentSuccess(RecognitionEvent request, SegmentResult result, int order);
}
