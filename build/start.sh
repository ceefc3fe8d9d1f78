#!/usr/bin/env bash
# Starts the stub server on this machine, then the app's launcher activity under Robolectric with
# the app's requests pointed at it; saves the home screen as target/home.png.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${STUB_PORT:-8090}
mvn -q -B test-compile
java -cp target/test-classes:target/classes server.StubServer "$port" &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -q -B surefire:test -Dtest=AppStart -Dstub.port="$port" -Dsurefire.failIfNoSpecifiedTests=false
