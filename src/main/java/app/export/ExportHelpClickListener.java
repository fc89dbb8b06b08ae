/*
 * Handles a dialog button click by choosing an action from the integer fixed at construction.
 * Types 0 and 2 open an export-help web page in a viewing activity through the context of the
 * given ExportSupport, each with a different app query value. Type 1 and any other value only
 * record the click. Every branch reports the click to the tracking helper as its last step.
 */
package app.export;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.belnoro.android.aop.GravityEngineAutoTrackHelper;

/**
 * DialogInterface.OnClickListener实现类
 *
 */
public final class ExportHelpClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch in onClick and is set once in the constructor.
     */
    public final int type;
    public final ExportSupport exportUtil;

    public ExportHelpClickListener(ExportSupport exportUtil, int flag) {
        this.type = flag;
        this.exportUtil = exportUtil;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://www.help.example/app/android/help/zh_hans/export_help.html?app=texttospeech");
                intent.setData(content_url);
                // Tracking runs only after startActivity returns, so a failed launch skips it.
                exportUtil.context.startActivity(intent);
                GravityEngineAutoTrackHelper.trackDialog(dialog, which);
                break;
            }
            case 1:
                GravityEngineAutoTrackHelper.trackDialog(dialog, which);
                break;
            case 2: {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://www.help.example/app/android/help/zh_hans/export_help.html?app=transcriber");
                intent.setData(content_url);
                exportUtil.context.startActivity(intent);
                GravityEngineAutoTrackHelper.trackDialog(dialog, which);
                break;
            }
            default:
                GravityEngineAutoTrackHelper.trackDialog(dialog, which);
                break;
        }
    }
}
