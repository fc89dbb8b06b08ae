/*
 * Exports a record's transcribed text as a plain-text file through one shared TextExporter.
 * Records with status "0" or "1" are refused with a toast. Otherwise the stored text path is
 * resolved, and the text is written into the works directory when that path is empty or not a
 * file. The target then selects which ExportSupport share or save method receives the file.
 */
package app.export;

import android.content.Context;

import java.io.File;

import app.session.StoragePaths;
import app.data.AppDataManager;
import app.model.RecordInfo;
import app.util2.StringUtils;
import app.file.ConvertUtils;
import app.file.FileUtils;

public final class  TextExporter extends ExportSupport {
    public static TextExporter instance;

    public TextExporter(Context context2) {
        context = context2;
    }

    public static synchronized TextExporter getInstance(Context context2) {
        TextExporter exportTools;
        synchronized (TextExporter.class) {
            if (instance == null) {
                instance = new TextExporter(context2);
            } else {
                // The instance is shared, so the context from the latest caller replaces the
                // earlier one for later toasts and shares.
                instance.context = context2;
            }
            exportTools = instance;
        }
        return exportTools;
    }

    public final void exportText(ExportType target, RecordInfo record) {
        String str;
        if ("0".equals(record.getStatus())) {
            ConvertUtils.showToast(context, "音频未转写，请转写后再导出文本");
        } else if ("1".equals(record.getStatus())) {
            ConvertUtils.showToast(context, "音频转写中，请耐心等待");
        } else {
            str = StoragePaths.resolveFilePath(record.getTxtFileName());
            // Write the transcribed text to a file first when no exported file exists yet
            if (StringUtils.isEmpty(str)
                    || !android.support.v4.media.StringHelpers.isFile(str)) {
                if (StringUtils.isEmpty(record.getText())) {
                    ConvertUtils.showToast(context, "暂无可导出的内容");
                    return;
                }
                String str7 = FileUtils.removeExtension(record.getTitle()) + ".txt";
                String worksDir = StoragePaths.getExternalWorksDir();
                new File(worksDir).mkdirs();
                FileUtils.writeFile(worksDir + str7, record.getText());
                // The new name and length are set on the record before addRecord, so the stored
                // record points at the written file.
                record.setTxtFileName(str7);
                record.setTextLength(record.getText().length());
                AppDataManager.getInstance().addRecord(record);
                str = worksDir + str7;
            }
            switch (target) {
                case ExportToQQ:
                    shareAudioToQq(str);
                    return;
                case ExportToWX:
                    // WeChat sharing and phone saving receive the record's file name, while QQ and
                    // other shares receive the full path.
                    shareAudioToWeChat(str, record.getTxtFileName());
                    return;
                case ExportToPhone:
                    showSavedDialog(record.getTxtFileName());
                    return;
                case ExportToOther:
                    shareFile(str, "text/plain");
                    return;
                // Targets not listed here export nothing.
                default:
                    return;
            }
        }
    }
}
