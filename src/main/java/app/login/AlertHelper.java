package app.login;

/**
 * The dialog helpers of DefaultWorkRecordSeeder under the name the dialogs' callers use.
 */
public abstract class AlertHelper extends DefaultWorkRecordSeeder {
}
