// Stands in for the backend's media and language services: speech synthesis (espeak-ng, then
// ffmpeg to mp3), OCR (tesseract chi_sim+eng), vocal separation (ffmpeg channel filters), and,
// where no served package can do the work, plain stand-ins computed from the request: speech
// recognition from the audio's length and level (ffmpeg volumedetect/silencedetect) and AI
// writing from the prompt's own words.
package duckserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Tools {
    private Tools() {
    }

    /** Runs a program, returns its stdout+stderr; throws when it fails or runs over a minute. */
    static String run(String... command) throws IOException {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(out);
            if (!p.waitFor(60, TimeUnit.SECONDS)) {
                p.destroyForcibly();
                throw new IOException(command[0] + " timed out");
            }
        } catch (InterruptedException e) {
            p.destroyForcibly();
            throw new IOException(e);
        }
        String text = out.toString(StandardCharsets.UTF_8);
        if (p.exitValue() != 0) {
            throw new IOException(command[0] + " failed: " + text.substring(Math.max(0, text.length() - 400)));
        }
        return text;
    }

    /** One stretch of sound between silences, in milliseconds. */
    static final class Segment {
        final long start;
        final long end;

        Segment(long start, long end) {
            this.start = start;
            this.end = end;
        }
    }

    /** What ffmpeg measures of an audio file. */
    static final class Measure {
        double seconds;
        double meanDb = -91;
        double maxDb = -91;
        final List<Segment> segments = new ArrayList<>();
    }

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern MEAN = Pattern.compile("mean_volume: (-?[\\d.]+) dB");
    private static final Pattern MAX = Pattern.compile("max_volume: (-?[\\d.]+) dB");
    private static final Pattern SILENCE = Pattern.compile("silence_(start|end): (-?[\\d.]+)");

    static Measure measure(File audio) throws IOException {
        String log = run("ffmpeg", "-hide_banner", "-nostats", "-i", audio.getPath(),
                "-af", "volumedetect,silencedetect=n=-35dB:d=0.35", "-f", "null", "-");
        Measure m = new Measure();
        Matcher d = DURATION.matcher(log);
        if (d.find()) {
            m.seconds = Integer.parseInt(d.group(1)) * 3600 + Integer.parseInt(d.group(2)) * 60 + Double.parseDouble(d.group(3));
        }
        Matcher mean = MEAN.matcher(log);
        if (mean.find()) {
            m.meanDb = Double.parseDouble(mean.group(1));
        }
        Matcher max = MAX.matcher(log);
        if (max.find()) {
            m.maxDb = Double.parseDouble(max.group(1));
        }
        // Sound runs from 0 (or the end of a silence) to the start of the next silence.
        long total = Math.round(m.seconds * 1000);
        long soundFrom = 0;
        Matcher s = SILENCE.matcher(log);
        while (s.find()) {
            long at = Math.max(0, Math.round(Double.parseDouble(s.group(2)) * 1000));
            if ("start".equals(s.group(1))) {
                if (soundFrom >= 0 && at - soundFrom >= 150) {
                    m.segments.add(new Segment(soundFrom, Math.min(at, total)));
                }
                soundFrom = -1;
            } else {
                soundFrom = at;
            }
        }
        if (soundFrom >= 0 && total - soundFrom >= 150) {
            m.segments.add(new Segment(soundFrom, total));
        }
        return m;
    }

    /** The recognition stand-in's sentence for one stretch of sound. */
    static String describe(int index, Segment seg, Measure m) {
        return String.format(Locale.ROOT, "第%d段语音，%.1f秒至%.1f秒，时长%.1f秒，平均音量%.1f分贝。",
                index + 1, seg.start / 1000.0, seg.end / 1000.0, (seg.end - seg.start) / 1000.0, m.meanDb);
    }

    static String transcript(Measure m) {
        if (m.segments.isEmpty()) {
            return String.format(Locale.ROOT, "音频时长%.1f秒，未检测到语音（最大音量%.1f分贝）。", m.seconds, m.maxDb);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < m.segments.size(); i++) {
            sb.append(describe(i, m.segments.get(i), m));
        }
        return sb.toString();
    }

    /** espeak-ng speaks text to a wav, ffmpeg turns it into mp3. speed is the app's 0..100 rate (50 normal). */
    static void speak(String text, String language, int speed, File mp3) throws IOException {
        File wav = new File(mp3.getPath() + ".wav");
        int wordsPerMinute = 80 + Math.max(0, Math.min(100, speed)) * 2;
        run("espeak-ng", "-v", language, "-s", String.valueOf(wordsPerMinute), "-w", wav.getPath(), "--", text);
        run("ffmpeg", "-hide_banner", "-y", "-i", wav.getPath(), "-codec:a", "libmp3lame", "-q:a", "5", mp3.getPath());
        wav.delete();
    }

    static void concat(List<File> parts, File mp3) throws IOException {
        File list = new File(mp3.getPath() + ".txt");
        StringBuilder sb = new StringBuilder();
        for (File f : parts) {
            sb.append("file '").append(f.getAbsolutePath()).append("'\n");
        }
        java.nio.file.Files.writeString(list.toPath(), sb.toString());
        run("ffmpeg", "-hide_banner", "-y", "-f", "concat", "-safe", "0", "-i", list.getPath(), "-c", "copy", mp3.getPath());
        list.delete();
    }

    static double seconds(File audio) throws IOException {
        String out = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", audio.getPath());
        return Double.parseDouble(out.trim());
    }

    /** espeak-ng voice for a text: Mandarin when it holds Han characters, else English. */
    static String voiceFor(String text) {
        return text != null && text.codePoints().anyMatch(cp -> Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) ? "cmn" : "en";
    }

    /** Vocal separation by channels: the centre (L+R) keeps the voice, the side (L-R) cancels it. */
    static void splitVocals(File input, File vocals, File accompaniment) throws IOException {
        run("ffmpeg", "-hide_banner", "-y", "-i", input.getPath(), "-af", "pan=mono|c0=0.5*c0+0.5*c1",
                "-codec:a", "libmp3lame", "-q:a", "5", vocals.getPath());
        run("ffmpeg", "-hide_banner", "-y", "-i", input.getPath(), "-af", "pan=mono|c0=0.5*c0-0.5*c1",
                "-codec:a", "libmp3lame", "-q:a", "5", accompaniment.getPath());
    }

    static String ocr(File image) throws IOException {
        Process p = new ProcessBuilder("tesseract", image.getPath(), "stdout", "-l", "chi_sim+eng")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(out);
            p.waitFor(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (p.exitValue() != 0) {
            throw new IOException("tesseract failed");
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Sentences of a text, split after Chinese or Latin end marks and line breaks. */
    static List<String> sentences(String text) {
        List<String> list = new ArrayList<>();
        for (String s : text.split("(?<=[。！？!?；;\\n])|(?<=\\.)\\s+")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }

    /** Words of a text: Latin words of three letters or more, and every two-character piece of a Han run. */
    static List<String> words(String text) {
        List<String> list = new ArrayList<>();
        Matcher m = Pattern.compile("[\\p{IsHan}]+|[A-Za-z0-9]+").matcher(text);
        while (m.find()) {
            String w = m.group();
            if (Character.UnicodeScript.of(w.codePointAt(0)) == Character.UnicodeScript.HAN) {
                for (int i = 0; i + 1 < w.length(); i++) {
                    list.add(w.substring(i, i + 2));
                }
            } else if (w.length() > 2) {
                list.add(w.toLowerCase(Locale.ROOT));
            }
        }
        return list;
    }

    /**
     * The AI-writing stand-in: the prompt's most frequent words as key points, then the prompt's
     * sentences that carry most of them, in their own order (an extractive summary).
     */
    static String compose(String prompt) {
        List<String> words = words(prompt);
        if (words.isEmpty()) {
            return "请输入需要创作或总结的内容。";
        }
        Map<String, Integer> freq = new LinkedHashMap<>();
        for (String w : words) {
            freq.merge(w, 1, Integer::sum);
        }
        List<String> keys = new ArrayList<>(freq.keySet());
        keys.sort((x, y) -> freq.get(y) - freq.get(x));
        List<String> top = keys.subList(0, Math.min(5, keys.size()));
        List<String> sentences = sentences(prompt);
        double[] score = new double[sentences.size()];
        for (int i = 0; i < sentences.size(); i++) {
            for (String w : words(sentences.get(i))) {
                score[i] += freq.get(w) == null ? 0 : freq.get(w);
            }
        }
        Integer[] order = new Integer[sentences.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        Arrays.sort(order, (x, y) -> Double.compare(score[y], score[x]));
        int keep = Math.max(1, (sentences.size() + 2) / 3);
        boolean[] chosen = new boolean[sentences.size()];
        for (int i = 0; i < keep && i < order.length; i++) {
            chosen[order[i]] = true;
        }
        StringBuilder sb = new StringBuilder("关键词：").append(String.join("、", top)).append("\n");
        for (int i = 0; i < sentences.size(); i++) {
            if (chosen[i]) {
                sb.append(sentences.get(i)).append('\n');
            }
        }
        return sb.toString().trim();
    }
}
