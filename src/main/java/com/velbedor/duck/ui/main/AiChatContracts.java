package com.velbedor.duck.ui.main;

import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The AI screens' model list (AI writing, AI chat): the models offered, how they are loaded and
 * the callbacks that receive them.
 */
public final class AiChatContracts {

    /** One model a user can write or chat with. */
    public static final class ModelItem implements Serializable {
        public final String name;
        public final String code;
        public final String iconUrl;

        public ModelItem(String name, String code, String iconUrl) {
            this.name = name;
            this.code = code;
            this.iconUrl = iconUrl;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }

    /** Receives the loaded model list (on the main thread). */
    public interface ModelListCallback {
        void onModelListLoaded(List list);
    }

    /** Background work of the AI screens. */
    public static final class TaskExecutor {
        public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    }

    /** Loads the model list and hands it to a screen on the main thread. */
    public static final class ImportCallbackHolder {
        public static ImportCallbackHolder instance;
        public final Handler mainHandler = new Handler(Looper.getMainLooper());

        public static synchronized ImportCallbackHolder getInstance() {
            if (instance == null) {
                instance = new ImportCallbackHolder();
            }
            return instance;
        }

        /** The models the app offers: the two its screens preselect (DeepSeek and 文心一言). */
        public final List<ModelItem> loadModels() {
            ArrayList<ModelItem> models = new ArrayList<>();
            models.add(new ModelItem("DeepSeek", "deepseek", ""));
            models.add(new ModelItem("文心一言", "baidu", ""));
            return models;
        }

        public final void loadModelsData(ModelListCallback callback) {
            List<ModelItem> models = loadModels();
            mainHandler.post(() -> callback.onModelListLoaded(models));
        }

        public final void loadModels(AiChatListener listener) {
            List<ModelItem> models = loadModels();
            mainHandler.post(() -> listener.onModelsLoaded(models));
        }
    }
}
