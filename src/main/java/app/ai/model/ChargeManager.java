package app.ai.model;

/**
 * The recharge and VIP product store by the name callers use; the store is AudioFile
 * (ChargeManager.getInstance()).
 */
public final class ChargeManager extends AudioFile {

    private ChargeManager() {
    }
}
