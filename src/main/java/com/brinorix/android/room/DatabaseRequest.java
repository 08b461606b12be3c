/*
 * Carries the settings for opening one Room database: file name, path, database class, migrations,
 * and whether it is encrypted and with which passphrase. Values are set on the nested Builder
 * through chained calls. build() then copies them into a request that exposes only getters. The
 * untyped create() makes a builder with no class, which clazz(...) can fill in later.
 */
package com.brinorix.android.room;

import androidx.room.migration.Migration;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are written only by Builder.build, because the constructor is private and there are no
 * setters.
 */
public class DatabaseRequest<T extends RoomDatabase> {
    private String name;
    private String path;
    private Class<T> clazz;
    private List<Migration> migrations;
    private boolean encrypted;
    private String passphrase;

    private DatabaseRequest() {
    }

    /**
     * Returns a raw Builder whose class is null. If clazz(...) is never called, the built request
     * carries a null class.
     */
    public static Builder create() {
        return new Builder();
    }

    public static <T extends RoomDatabase> Builder<T> create(Class<T> clazz) {
        return new Builder<>(clazz);
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Class<T> getClazz() {
        return clazz;
    }

    public List<Migration> getMigrations() {
        return migrations;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public String getPassphrase() {
        return passphrase;
    }

    public static class Builder<T extends RoomDatabase> {
        private String name;
        private String path;
        private Class<T> clazz;
        /**
         * Created once in the constructor. migration() appends in call order and keeps duplicates
         * and nulls as given.
         */
        private final List<Migration> migrations;
        private boolean encrypted;
        private String passphrase;

        private Builder() {
            this(null);
        }

        public Builder(Class<T> clazz) {
            this.clazz = clazz;
            migrations = new ArrayList<>();
        }

        public Builder<T> migration(Migration migration) {
            migrations.add(migration);
            return this;
        }

        public Builder<T> passphrase(String passphrase) {
            this.passphrase = passphrase;
            return this;
        }

        public Builder<T> encrypted(boolean encrypted) {
            this.encrypted = encrypted;
            return this;
        }

        public Builder<T> name(String name) {
            this.name = name;
            return this;
        }

        public Builder<T> path(String path) {
            this.path = path;
            return this;
        }

        public Builder<T> clazz(Class<T> clazz) {
            this.clazz = clazz;
            return this;
        }

        /**
         * Each call makes a new request, but every request from one builder holds the builder's
         * own migrations list, not a copy. Migrations added after build therefore also appear in
         * requests already built. Fields that were never set stay null or false.
         */
        public DatabaseRequest<T> build() {
            DatabaseRequest<T> databaseRequest = new DatabaseRequest<>();
            databaseRequest.name = name;
            databaseRequest.path = path;
            databaseRequest.clazz = clazz;
            databaseRequest.encrypted = encrypted;
            databaseRequest.passphrase = passphrase;
            databaseRequest.migrations = migrations;
            return databaseRequest;
        }
    }
}
