// Stand-in for SQLCipher's cursor type (the library's native part can't load on the JVM): a plain
// android.database.Cursor, as the stand-in SQLiteDatabase returns it.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
