/*
 * Wraps one block of 16-bit PCM samples; clone copies the sample array, so a clone shares no
 * samples with its original.
 */
package app.audio.recognize;

public final class AudioData implements Cloneable {


    public final short[] pcm;

    public AudioData(short[] pcm) {
        this.pcm = pcm;
    }




    @Override
    public final Object clone() {
        return new AudioData(pcm.clone());
    }

}
