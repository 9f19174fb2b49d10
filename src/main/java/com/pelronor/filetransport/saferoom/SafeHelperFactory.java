package com.pelronor.filetransport.saferoom;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * Open-helper factory for Room that takes the database key. It was meant to open the database
 * through SQLCipher with that key; SQLCipher's native library cannot be loaded here, so the
 * database is opened through the framework SQLite (FrameworkSQLiteOpenHelperFactory) and the
 * cipher is NOT applied: the key is kept but the file is written in plain SQLite.
 */
public class SafeHelperFactory implements SupportSQLiteOpenHelper.Factory {

    private final FrameworkSQLiteOpenHelperFactory delegate = new FrameworkSQLiteOpenHelperFactory();

    private final char[] passphrase;

    public SafeHelperFactory(char[] passphrase) {
        this.passphrase = passphrase;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return delegate.create(configuration);
    }
}
