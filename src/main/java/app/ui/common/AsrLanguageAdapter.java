package app.ui.common;

import android.content.Context;
import android.widget.VideoView;

import com.velbedor.duck.ui.home.SameSpeakActivity;

import app.file.AppContext.PermissionChecker;
import app.lang.Language;
import callback.LanguageSelectListener;

/**
 * Holds the multi-purpose callback under the nested name that the language list and the upload
 * callers build it by; {@link app.ui.common.MultiTypeHelper} is the same callback.
 */
public final class AsrLanguageAdapter {

    public static class MultiTypeHelper extends BillsAdapter implements LanguageSelectListener {

        public MultiTypeHelper(Object host, Object target, int kind, int unused) {
            super(host, target, kind, unused);
        }

        public MultiTypeHelper(VideoView view) {
            super(view);
        }

        public MultiTypeHelper(Context context, int kind) {
            super(context, kind);
        }

        /**
         * Kind 21, the source-language picker of the simultaneous-interpretation screen: host is
         * the screen and target the languages offered. The choice is shown, kept as "fromIndex"
         * and marked in the list; an index outside the list is ignored.
         */
        @Override
        public void onLanguageSelected(boolean sourceMode, int position) {
            Language[] languages = (Language[]) target;
            if (position < 0 || position >= languages.length) {
                return;
            }
            SameSpeakActivity activity = (SameSpeakActivity) host;
            activity.sourceLanguage = languages[position];
            activity.sourceLanguageText.setText(languages[position].getLanguage());
            PermissionChecker.saveInt(activity, "fromIndex", position);
            activity.asrLanguageAdapter.setSelectedPosition(position);
            activity.updatePauseButton();
        }
    }
}
