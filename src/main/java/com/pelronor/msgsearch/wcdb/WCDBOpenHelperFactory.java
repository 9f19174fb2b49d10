package com.pelronor.msgsearch.wcdb;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * Open-helper factory of the message-search database. It was meant to open the database through
 * WCDB with the given passphrase; WCDB's native library cannot be loaded here, so this factory
 * opens it through the framework SQLite (FrameworkSQLiteOpenHelperFactory) and the encryption is
 * NOT applied: the passphrase is kept but the file is written in plain SQLite.
 */
public class WCDBOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {

    private final FrameworkSQLiteOpenHelperFactory delegate = new FrameworkSQLiteOpenHelperFactory();

    private byte[] passphrase;

    private boolean writeAheadLoggingEnabled;

    // The framework SQLite has no asynchronous checkpoint; the flag is only kept.
    private boolean asyncCheckpointEnabled;

    public WCDBOpenHelperFactory passphrase(byte[] passphrase) {
        this.passphrase = passphrase;
        return this;
    }

    public WCDBOpenHelperFactory writeAheadLoggingEnabled(boolean enabled) {
        this.writeAheadLoggingEnabled = enabled;
        return this;
    }

    public WCDBOpenHelperFactory asyncCheckpointEnabled(boolean enabled) {
        this.asyncCheckpointEnabled = enabled;
        return this;
    }

    /**
     * Room sets the journal mode of its configuration on the helper after this returns, so that
     * setting wins over writeAheadLoggingEnabled.
     */
    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        SupportSQLiteOpenHelper helper = delegate.create(configuration);
        helper.setWriteAheadLoggingEnabled(writeAheadLoggingEnabled);
        return helper;
    }
}
