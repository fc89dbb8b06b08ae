package com.velbedor.duck.baseutils.utils;

import android.text.TextUtils;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes text as a Word (.docx) document: the title (when set) in bold, then one paragraph per line.
 */
public final class DocxWriter {
    public static final String CHARSET = "UTF-8";

    private DocxWriter() {
    }

    public static void write(File file, String text, String title) throws IOException {
        try (XWPFDocument document = new XWPFDocument(); FileOutputStream out = new FileOutputStream(file)) {
            if (!TextUtils.isEmpty(title)) {
                XWPFRun run = document.createParagraph().createRun();
                run.setBold(true);
                run.setText(title);
            }
            for (String line : (text == null ? "" : text).split("\n", -1)) {
                XWPFParagraph paragraph = document.createParagraph();
                paragraph.createRun().setText(line);
            }
            document.write(out);
        }
    }
}
