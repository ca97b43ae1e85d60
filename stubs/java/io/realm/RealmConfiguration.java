// Stand-in of Realm (io.realm): the real library needs native code that cannot load on a plain JVM.
// Only the members this project calls: a configuration that keeps its name and migration flag.
package io.realm;

public class RealmConfiguration {
    private final String realmFileName;
    private final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        realmFileName = builder.fileName;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private String fileName = "default.realm";
        private boolean deleteRealmIfMigrationNeeded;

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            fileName = filename;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
