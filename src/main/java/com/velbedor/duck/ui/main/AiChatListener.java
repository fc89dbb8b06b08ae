package com.velbedor.duck.ui.main;

import java.util.List;

/**
 * Receives the AI chat screen's model list (AiChatContracts.ModelItem entries).
 */
public interface AiChatListener {
    void onModelsLoaded(List modelInfos);
}
