#!/bin/sh
# Starts the stand-in for the app's HTTP server (stubs/server) on loopback and keeps it running; prints its base URL
# and writes it to the file given as first argument (default: app/target/stub-server-url.txt).
# Builds the test classes first (mvn test-compile) unless STUB_SERVER_NO_BUILD is set.
set -e
cd "$(dirname "$0")/../.."
[ -n "$STUB_SERVER_NO_BUILD" ] || mvn -B -ntp -o -q test-compile
exec java -cp "app/target/test-classes:$(cat app/target/test-classpath.txt)" stubserver.StubServer "${1:-app/target/stub-server-url.txt}"
