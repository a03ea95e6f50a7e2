#!/usr/bin/env bash
# Rebuilds src/main/assets/databases/{ad,residual}.db from tools/MakeDatabases.java (needs `mvn compile` first and sqlite3).
set -e
cd "$(dirname "$0")/.."
CP=target/classes:$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar
for db in ad residual; do
  rm -f src/main/assets/databases/$db.db
  java -cp "$CP" tools/MakeDatabases.java $db | sqlite3 src/main/assets/databases/$db.db
done
