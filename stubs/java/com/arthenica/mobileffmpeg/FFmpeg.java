// Stand-in for Mobile-FFmpeg's FFmpeg: runs the command line the app builds through the
// machine's ffmpeg program (/usr/bin/ffmpeg) and returns its real exit code. The command is split
// into arguments at spaces, keeping text inside single or double quotes together (the quotes are
// dropped). ffmpeg's progress report is turned into Statistics for Config.statisticsCallback and
// its log lines go to Config.logCallback. executeAsync's callback runs on the main thread, as the library's.
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    /** The program that runs the commands. */
    public static final String PROGRAM = "/usr/bin/ffmpeg";

    private static final AtomicLong NEXT_ID = new AtomicLong(3000);
    private static final Map<Long, Process> RUNNING = new ConcurrentHashMap<>();
    private static final java.util.Set<Long> CANCELLED = ConcurrentHashMap.newKeySet();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ffmpeg-run");
        t.setDaemon(true);
        return t;
    });

    /** Runs the command and returns ffmpeg's exit code (255 when cancelled). */
    public static int execute(String command) {
        return run(NEXT_ID.incrementAndGet(), parseArguments(command));
    }

    public static int execute(String[] arguments) {
        return run(NEXT_ID.incrementAndGet(), arguments);
    }

    /** Runs the command in the background; the callback gets the exit code. */
    public static long executeAsync(String command, ExecuteCallback callback) {
        return executeAsync(parseArguments(command), callback);
    }

    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        long id = NEXT_ID.incrementAndGet();
        EXECUTOR.execute(() -> {
            int rc = run(id, arguments);
            if (callback != null) {
                // the library reports the result on the main thread (its AsyncTask's onPostExecute)
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.apply(id, rc));
            }
        });
        return id;
    }

    /** Cancels every running command. */
    public static void cancel() {
        cancel(0L);
    }

    /** Cancels the command with that id (0: every command). */
    public static void cancel(long executionId) {
        for (Map.Entry<Long, Process> e : RUNNING.entrySet()) {
            if (executionId == 0L || e.getKey() == executionId) {
                CANCELLED.add(e.getKey());
                e.getValue().destroy();
            }
        }
    }

    /** Splits a command line into arguments; quoted parts stay whole and lose their quotes. */
    public static String[] parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inArgument = false;
        char quote = 0;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            boolean escaped = i > 0 && command.charAt(i - 1) == '\\';
            if (quote != 0) {
                if (c == quote && !escaped) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == ' ') {
                if (inArgument) {
                    args.add(current.toString());
                    current.setLength(0);
                    inArgument = false;
                }
            } else if ((c == '"' || c == '\'') && !escaped) {
                quote = c;
                inArgument = true;
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        if (inArgument) {
            args.add(current.toString());
        }
        return args.toArray(new String[0]);
    }

    private static int run(long id, String[] arguments) {
        List<String> cmd = new ArrayList<>();
        cmd.add(PROGRAM);
        // No keyboard is attached on the device either; the progress report feeds Statistics.
        cmd.add("-nostdin");
        cmd.add("-progress");
        cmd.add("pipe:1");
        for (String a : arguments) {
            cmd.add(a);
        }
        Process process;
        try {
            process = new ProcessBuilder(cmd).start();
        } catch (IOException e) {
            Config.lastCommandOutput = String.valueOf(e.getMessage());
            Config.lastReturnCode = 1;
            return 1;
        }
        RUNNING.put(id, process);
        StringBuffer output = new StringBuffer();
        Thread logReader = new Thread(() -> readLog(id, process, output), "ffmpeg-log");
        logReader.start();
        readProgress(id, process);
        int rc;
        try {
            rc = process.waitFor();
            logReader.join();
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            rc = Config.RETURN_CODE_CANCEL;
        } finally {
            RUNNING.remove(id);
        }
        if (CANCELLED.remove(id)) {
            rc = Config.RETURN_CODE_CANCEL;
        }
        Config.lastCommandOutput = output.toString();
        Config.lastReturnCode = rc;
        return rc;
    }

    private static void readLog(long id, Process process, StringBuffer output) {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                output.append(line).append('\n');
                LogCallback callback = Config.logCallback;
                if (callback != null) {
                    callback.apply(new LogMessage(id, line));
                }
            }
        } catch (IOException ignored) {
            // the process ended
        }
    }

    private static void readProgress(long id, Process process) {
        Map<String, String> block = new HashMap<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String key = line.substring(0, eq).trim();
                String value = line.substring(eq + 1).trim();
                block.put(key, value);
                if (key.equals("progress")) {
                    Statistics statistics = toStatistics(id, block);
                    Config.lastStatistics = statistics;
                    StatisticsCallback callback = Config.statisticsCallback;
                    if (callback != null) {
                        callback.apply(statistics);
                    }
                    block.clear();
                }
            }
        } catch (IOException ignored) {
            // the process ended
        }
    }

    static Statistics toStatistics(long id, Map<String, String> block) {
        int frame = (int) number(block.get("frame"));
        float fps = (float) number(block.get("fps"));
        float quality = (float) number(block.get("stream_0_0_q"));
        long size = (long) number(block.get("total_size"));
        // out_time_us (and the older out_time_ms) are in microseconds
        String micros = block.containsKey("out_time_us") ? block.get("out_time_us") : block.get("out_time_ms");
        int timeMs = (int) (number(micros) / 1000);
        double bitrate = number(block.get("bitrate"));
        double speed = number(block.get("speed"));
        return new Statistics(id, frame, fps, quality, size, timeMs, bitrate, speed);
    }

    /** The leading number of a value such as "128.0kbits/s" or "1.5x"; 0 when there is none. */
    static double number(String value) {
        if (value == null) {
            return 0;
        }
        int end = 0;
        while (end < value.length() && (Character.isDigit(value.charAt(end)) || value.charAt(end) == '.'
                || (end == 0 && value.charAt(end) == '-'))) {
            end++;
        }
        if (end == 0) {
            return 0;
        }
        try {
            return Double.parseDouble(value.substring(0, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
