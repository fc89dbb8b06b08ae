package app.callback2;

import ffmpegutil.StringUtils;
import app.media2.CoverCommandCallback;

public final class MetadataTask extends BaseTask {
    public String metadataArgs = "-i \"%s\" ";
    public MetadataTask(String inputPath, String outPath, String coverPath, String author, String title,
             String album, String year, String comment,  CoverCommandCallback coverCommandCallback) {
        callback = coverCommandCallback;
        metadataArgs = String.format("-i \"%s\" ", inputPath);

        if (coverPath != null) {
            metadataArgs = metadataArgs + "-i \"" + coverPath + "\" -map 0:0 -map 1:0 -c:v copy -id3v2_version 3 ";
        }
        if (!(author == null || author.trim().equals(""))) {
            metadataArgs += " -metadata author=\"" + metadataValue(author) + "\"";
        }
        if (!(title == null || title.trim().equals(""))) {
            metadataArgs += " -metadata title=\"" + metadataValue(title) + "\"";
        }
        if (!(album == null || album.trim().equals(""))) {
            metadataArgs += " -metadata album=\"" + metadataValue(album) + "\"";
        }
        if (!(year == null || year.trim().equals(""))) {
            metadataArgs += " -metadata year=\"" + metadataValue(year) + "\" ";
        }
        if (!(comment == null || comment.trim().equals(""))) {
            metadataArgs += " -metadata comment=\"" + metadataValue(comment) + "\" ";
        }
        metadataArgs += "  -loglevel quiet \"" + outPath + "\"";
        StringUtils.execute(metadataArgs, new DownloadListener(0, this));
    }

    private static String metadataValue(String value) {
        return value.replace("\\", "").replace("\"", "");
    }
}
