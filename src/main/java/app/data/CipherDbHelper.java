/*
 * Serves as a Context wrapper that puts database files in a "default" folder under a given base
 * directory, creating the folders and an empty file on demand. Both openOrCreateDatabase overloads
 * open the File returned by getDatabasePath directly, so the database lives wherever that method
 * resolves it.
 */
package app.data;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public final class CipherDbHelper extends ContextWrapper {
  
  public final String subDirectory = "default";
  
  /**
   * When this is null or empty, getDatabasePath returns null instead of the context's usual path.
   */
  public String baseDir;
  
  public CipherDbHelper(Context paramContext, String paramString) {
    super(paramContext);
    this.baseDir = paramString;
  }
  

  // Places databases under <baseDir>/default, falling back to the default location if the file cannot be created
  public final File getDatabasePath(String paramString)
  {
    if (TextUtils.isEmpty(this.baseDir)) {
      return null;
    }
    File localFile = new File(this.baseDir);
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    StringBuffer localStringBuffer = new StringBuffer();
    // For a baseDir of "base" and a / separator, this gives "base/default".
    localStringBuffer.append(localFile.getPath()).append(File.separator).append(this.subDirectory);
    // The subdirectory path is kept locally, so every call starts from the same base directory.
    String dirPath = localStringBuffer.toString();
    // dirPath is read from the buffer before this call, which receives that buffer together with
    // the separator and the database name.
    String dbPath = org.apache.poi.hssf.usermodel.AppHelpers.appendAndGet(localStringBuffer, File.separator, paramString);
    localFile = new File(dirPath);
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    localFile = new File(dbPath);
    boolean created;
    if (!localFile.exists()) {
      try {
        created = localFile.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
        created = false;
      }
    } else {
      // An existing file counts as success, so repeat calls return the same path without touching
      // the file.
      created = true;
    }
    if (!created)
      return super.getDatabasePath(paramString);
    return localFile;
  }
  


  public final SQLiteDatabase openOrCreateDatabase(String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory)
  {
    // The mode flag is not passed on; the database is opened at the resolved path with the given
    // cursor factory.
    return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(paramString), paramCursorFactory);
  }
  




  public final SQLiteDatabase openOrCreateDatabase(String paramString, int paramInt, SQLiteDatabase.CursorFactory paramCursorFactory, DatabaseErrorHandler paramDatabaseErrorHandler)
  {
    // Same as the three-argument form; the error handler is not passed on either.
    return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(paramString), paramCursorFactory);
  }
}
